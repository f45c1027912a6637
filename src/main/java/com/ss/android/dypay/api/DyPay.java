/*
 * Builds the pay entry around the host activity. The constructor first stores the application
 * context in DyPaySdkUtils and readies EventReporter, then each pay call hands its order to a new
 * PayProcessor. isDypayAppUsable needs no instance and checks whether any of three wallet apps can
 * take a pay scheme.
 */
package com.ss.android.dypay.api;

import android.app.Activity;
import android.content.Context;

import com.ss.android.dypay.core.PayProcessor;
import com.ss.android.dypay.miniapplog.DyPaySdkUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

import unnamed.EventReporter;

/**
 * Entry point of the wallet-app pay SDK: hands an order to the wallet app (or its H5 cashier)
 * and relays the result to the host's callback.
 */
public class DyPay {
    private final Activity activity;

    public DyPay(Activity activity) {
        this.activity = activity;
        Context appContext = activity.getApplicationContext();
        // Only a weak reference to the application context goes into the shared static field, so
        // that field never pins the activity.
        DyPaySdkUtils.sContextRef = new WeakReference<>(appContext);
        EventReporter.prepare(activity);
    }

    /** Keys: appid, partnerid, prepayid, package, noncestr, timestamp, sign. */
    public void pay(Map<String, String> params, IDyPayResultCallback callback, boolean showLoading) {
        new PayProcessor(activity, params, callback, showLoading, false).startPayment();
    }

    /** True when one of the wallet apps is installed, resolves its pay scheme and is new enough. */
    public static boolean isDypayAppUsable(Context context) {
        // The checks run in order and stop at the first true, so a later app is probed only when
        // the earlier checks fail.
        return DyPaySdkUtils.openDyPayScheme(context, null)
                || DyPaySdkUtils.canLaunchApp(context, "com.ss.android.ugc.aweme.lite", "ttcjpay://dypay/awemelite", null)
                || DyPaySdkUtils.canLaunchApp(context, "com.ss.android.ugc.live", "dypay8663://dypay/cashier", null);
    }
}
