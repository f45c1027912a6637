/*
 * Fakes installed apps in Robolectric's package manager. install records a package with the given
 * long version code. For each link it registers an activity, named after the package plus
 * .Cashier, that answers an ACTION_VIEW intent for exactly that URI. Calling install again for the
 * same package replaces its version, while links registered by earlier calls stay in place.
 */
package com.ss.android.dypay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

/** Puts another app (a wallet app, a bank app) on the Robolectric device, opening the given links. */
public final class OtherApps {
    private OtherApps() {
    }

    public static void install(PackageManager pm, String pkg, long versionCode, String... links) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.setLongVersionCode(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(pm).installPackage(info);
        for (String link : links) {
            ResolveInfo resolve = new ResolveInfo();
            resolve.activityInfo = new ActivityInfo();
            resolve.activityInfo.packageName = pkg;
            resolve.activityInfo.name = pkg + ".Cashier";
            // The resolved activity shares the package's ApplicationInfo, so both report the same
            // package name.
            resolve.activityInfo.applicationInfo = info.applicationInfo;
            shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), resolve);
        }
    }
}
