/*
 * Checks the pay page opened through MSEPayApi. The host's start carries the app id and a callback
 * id, and the callback itself is held in MSEPayApi.pendingCallbacks. The page loads the url and
 * exposes a JavaScript bridge: a mini-program request launches WeChat and answers the function the
 * page names, and a result message goes to the host's callback and closes the page. The page also
 * broadcasts a WeChat registration at start and again on a refresh broadcast, and tells the page
 * on pause and resume whether it is hidden. It sends the user to the launcher activity when extras
 * are missing, and styles its navigation bar from extras.
 */
package com.tencent.msepay.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsCallback;
import unnamed.MSEPayApi;
import unnamed.PayJsInterface;

/** A host opens the pay page through MSEPayApi; the page's result reaches the host. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Action of the registration broadcast counted by registrations().
     */
    private static final String REGISTER = "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
    }

    private Intent startFromHost(JsCallback callback) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startWebView only starts the page; the intent is read back from the host's shadow.
        new MSEPayApi(host, "wx0123456789abcdef").startWebView("https://pay.example/cashier", callback);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void payPageReportsItsResultToTheHost() {
        List<String> results = new ArrayList<>();
        JsCallback callback = results::add;
        Intent intent = startFromHost(callback);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("wx0123456789abcdef", intent.getStringExtra("appId"));
        // The intent carries only the callback's id, which leads to the callback itself.
        assertSame(callback, MSEPayApi.pendingCallbacks.get(intent.getStringExtra("callbackId")));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(page.webView);
        assertEquals("https://pay.example/cashier", web.getLastLoadedUrl());
        // The bridge object registered under the name ReactNativeWebView, called here as page
        // script would.
        PayJsInterface bridge = (PayJsInterface) web.getJavascriptInterface("ReactNativeWebView");
        bridge.postMessage("{\"type\":\"launchMiniProgram\",\"data\":{\"userName\":\"gh_1\"},\"callback\":\"onNative\"}");
        // The mini-program request goes out as an intent to the WeChat package.
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getPackage());
        // The answer to the page is posted to the main looper, so it runs only once the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        // The message's "callback" field names the function the page calls with "true".
        assertEquals("onNative(\"true\")", web.getLastEvaluatedJavascript());
        bridge.postMessage("{\"type\":\"result\",\"data\":{\"code\":0}}");
        // The result's data reaches the callback as JSON text, and the page closes afterwards.
        assertEquals("[{\"code\":0}]", results.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void weChatRegistrationAndVisibilityFollowThePage() {
        ActivityController<WebViewActivity> controller =
                Robolectric.buildActivity(WebViewActivity.class, startFromHost(result -> { })).setup();
        // Setup alone sends one registration broadcast.
        assertEquals(1, registrations());
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        shadowOf(Looper.getMainLooper()).idle();
        // A refresh broadcast from WeChat brings one more.
        assertEquals(2, registrations());

        ShadowWebView web = shadowOf(controller.get().webView);
        controller.pause();
        // Pause and resume each run script that sets event.hidden, which lets the page know
        // whether it is hidden.
        assertTrue(web.getLastEvaluatedJavascript().contains("event.hidden=true"));
        controller.resume();
        assertTrue(web.getLastEvaluatedJavascript().contains("event.hidden=false"));
    }

    @Test
    public void missingExtrasStartTheLauncherAndDebugPageHasStyledBar() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("url", "https://pay.example/")).setup().get();
        // With no appId extra, the page starts the app's MainActivity and finishes instead of
        // loading.
        assertEquals("com.zmkj.live.MainActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Intent debug = new Intent(app, WebViewActivity.class).putExtra("appId", "wx1").putExtra("url", "debug")
                .putExtra("navigationBackground", "#FF0000").putExtra("navigationIcon", icon);
        page = Robolectric.buildActivity(WebViewActivity.class, debug).setup().get();
        // The url "debug" makes the page load inline HTML through loadData, whose script posts to
        // the bridge.
        assertTrue(shadowOf(page.webView).getLastLoadData().data.contains("ReactNativeWebView.postMessage"));
        assertFalse(page.isFinishing());
        // The extra "#FF0000" is parsed into Color.RED for the bar background.
        assertEquals(Color.RED, ((ColorDrawable) page.navigationBar.getBackground()).getColor());
        assertTrue(((BitmapDrawable) page.backButton.getDrawable()).getBitmap().sameAs(icon));
        page.backButton.performClick();
        assertTrue(page.isFinishing());
    }

    private int registrations() {
        int count = 0;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // Only registration broadcasts count; any other broadcast the app sent is skipped.
            count += REGISTER.equals(sent.getAction()) ? 1 : 0;
        }
        return count;
    }
}
