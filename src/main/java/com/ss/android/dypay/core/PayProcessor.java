/*
 * Turns a caller's parameter map into a launch of DyPayEntranceActivity. The constructor parses
 * the map into payInfo, asks ConfigStore for the partner config and wraps itself in a
 * PayResultCallback. startPayment then builds a PayRequest and reports entrance events. It blocks
 * a repeat for the same partner and app inside the throttle window, answering with code 103.
 * Otherwise it publishes the listener and request through static fields, signs caller info and
 * starts the entrance activity with the merged parameters as JSON.
 */
package com.ss.android.dypay.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.Display;
import android.view.WindowManager;

import com.ss.android.dypay.activity.DyPayEntranceActivity;
import com.ss.android.dypay.activity.PayResultCallback;
import com.ss.android.dypay.api.IDyPayResultCallback;
import com.ss.android.dypay.base.PayRequest;
import com.ss.android.dypay.base.StackHolder;
import com.ss.android.dypay.bean.PayInfo;
import com.ss.android.dypay.miniapplog.CounterHolder;
import com.ss.android.dypay.miniapplog.DyPaySdkUtils;
import com.ss.android.dypay.utils.CacheRegistry;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

import org.json.JSONObject;

import unnamed.ConfigStore;
import unnamed.EventReporter;
import unnamed.KeyValue;
import unnamed.MapLookup;
import unnamed.MapFactory;
import unnamed.PaymentInfo;
import unnamed.PayConfig;
import unnamed.PayUtils;

/**
 * One instance serves one payment. startPayment overwrites payRequest, so each call makes a new
 * request and a new throttle check.
 */
public final class PayProcessor {
    public final Map params;
    public final IDyPayResultCallback callback;
    public final Activity activity;
    public final boolean showLoading;
    public final boolean outerBdpay;
    public final PayInfo payInfo;
    /**
     * Filled lazily from ConfigStore by partnerId and appId.
     */
    public PayConfig payConfig;
    public final PayResultCallback resultListener;
    /**
     * Null until startPayment runs.
     */
    public PayRequest payRequest;

    public PayProcessor(Activity activity, Map params, IDyPayResultCallback callback, boolean showLoading, boolean outerBdpay) {
        PayInfo info;
        this.params = params;
        this.callback = callback;
        this.activity = activity;
        this.showLoading = showLoading;
        this.outerBdpay = outerBdpay;
        // An empty map gives a PayInfo with default fields, so later lookups such as partnerId
        // still have values.
        if (!params.isEmpty()) {
            MapLookup extraInfo = new MapLookup(4, params);
            info = new PayInfo();
            DyPaySdkUtils.fillPayInfo(info, extraInfo);
        } else {
            info = new PayInfo();
        }
        this.payInfo = info;
        Activity currentActivity = this.activity;
        if (currentActivity != null) {
            // Config is only fetched when there is an activity, so with a null activity payConfig
            // stays empty until a getConfig lookup.
            ConfigStore.fetchConfig(currentActivity, new PaymentInfo(this.payInfo.partnerId, this.payInfo.appId, this.payInfo.orderId), true, null);
            PayRequest request = this.payRequest;
            if (request != null) {
                Map extraParams = request.extraInfo;
                PayConfig config = this.payConfig;
                if (config == null) {
                    config = ConfigStore.getConfig(this.payInfo.partnerId, this.payInfo.appId);
                    this.payConfig = config;
                }
                extraParams.put("login_opt", config != null ? Integer.valueOf(config.loginOpt) : 1);
            }
        }
        // Created last, after payInfo is set, because the listener is given this instance.
        this.resultListener = new PayResultCallback(this);
    }

    /**
     * Works on a copy, so the sign encoding and the extra outer_did never touch params.
     * URLEncoder.encode throws if "sign" is missing, because the value cast is null.
     */
    public final String buildToken() throws UnsupportedEncodingException {
        LinkedHashMap tokenParams = new LinkedHashMap(this.params);
        // Form-encodes the sign in UTF-8, so a value such as "a b+c" becomes "a+b%2Bc" before it
        // is placed in the JSON.
        String sign = URLEncoder.encode((String) tokenParams.get("sign"), "UTF-8");
        tokenParams.put("sign", sign);
        tokenParams.put("outer_did", DyPaySdkUtils.getDeviceId());
        String json = PayUtils.toJson(tokenParams).toString();
        return json == null ? "" : json;
    }

    /**
     * Must run after the constructor, on a thread that may call startActivity. Results for blocked
     * requests go out through resultListener, and accepted ones open DyPayEntranceActivity.
     */
    public final void startPayment() {
        int rotation;
        // Report-only fields attached to the PayRequest, kept apart from the parameters sent to
        // the cashier.
        LinkedHashMap extraInfo = new LinkedHashMap();
        Map map = this.params;
        String partnerId = (String) map.get("partnerid");
        if (partnerId == null) {
            partnerId = "";
        }
        String appId = (String) map.get("appid");
        if (appId == null) {
            appId = "";
        }
        Activity hostActivity = this.activity;
        String packageName = hostActivity != null ? hostActivity.getPackageName() : null;
        if (packageName == null) {
            packageName = "";
        }
        extraInfo.put("outer_pkg_name", packageName);
        // The same label lookup appears twice more below. Any PackageManager failure, such as an
        // unknown package, falls back to "".
        Activity labelActivity = this.activity;
        String appName = "";
        if (labelActivity != null) {
            try {
                PackageManager packageManager = labelActivity.getPackageManager();
                if (packageManager != null) {
                    String labelPackage = labelActivity.getPackageName();
                    appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(labelPackage == null ? "" : labelPackage, PackageManager.GET_META_DATA)).toString();
                } else {
                    appName = "";
                }
                appName = appName == null ? "" : appName;
            } catch (Exception unused) {
                appName = "";
            }
        }
        extraInfo.put("outer_app_name", appName);
        String prepayId = (String) map.get("prepayid");
        if (prepayId == null) {
            prepayId = "";
        }
        extraInfo.put("prepay_id", prepayId);
        String autoMateX = (String) map.get("is_auto_mate_x");
        if (autoMateX == null) {
            autoMateX = "";
        }
        extraInfo.put("is_auto_mate_x", autoMateX);
        extraInfo.put("outer_sdk_version", "1.1.0.6");
        extraInfo.put("outer_did", DyPaySdkUtils.getDeviceId());
        try {
            // Rotation falls back to 0 when there is no activity, window manager or display, or
            // when a lookup throws.
            Activity rotationActivity = this.activity;
            if (rotationActivity != null) {
                WindowManager windowManager = rotationActivity.getWindowManager();
                rotation = 0;
                if (windowManager != null) {
                    Display defaultDisplay = windowManager.getDefaultDisplay();
                    rotation = defaultDisplay != null ? defaultDisplay.getRotation() : 0;
                }
            } else {
                rotation = 0;
            }
        } catch (Exception ignored) {
            rotation = 0;
        }
        extraInfo.put("window_rotation", Integer.valueOf(rotation));
        // A shallow copy, so later changes to params do not alter the request's snapshot.
        LinkedHashMap paramsCopy = new LinkedHashMap();
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            paramsCopy.put(entry.getKey(), entry.getValue());
        }
        PayInfo info = this.payInfo;
        // Takes the first non-empty of orderId, prepayId and tradeNo. With all three empty it
        // builds an id from the clock and a random 0 to 9999 joined with no separator: time 1000
        // and random 42 give "100042", so the length varies.
        String orderId = info.orderId.length() > 0 ? info.orderId : info.prepayId.length() > 0 ? info.prepayId : info.tradeNo.length() > 0 ? info.tradeNo : "";
        if (orderId.length() == 0) {
            orderId = null;
        }
        if (orderId == null) {
            orderId = "" + System.currentTimeMillis() + new SecureRandom().nextInt(10000);
        }
        PayRequest request = new PayRequest(orderId, partnerId, appId, System.currentTimeMillis(), paramsCopy, extraInfo);
        this.payRequest = request;
        // EventReporter is prepared with the activity before the first report goes out.
        EventReporter.prepare(this.activity);
        JSONObject entranceInfo = new JSONObject();
        String romVersion = DyPaySdkUtils.getRomVersion();
        try {
            entranceInfo.put("rom_version", romVersion);
        } catch (Exception ignored) {
        }
        EventReporter.report(request, "out_wallet_cashier_client_entrance_in", entranceInfo);
        // Blocks a repeated order within the configured interval, or within 8s while the entrance page is open
        boolean duplicated;
        CacheRegistry cacheRegistry = CacheRegistry.INSTANCE;
        PayInfo lockedInfo = this.payInfo;
        // Synchronising on the shared registry makes the read, compare and write of the last time
        // atomic across concurrent startPayment calls.
        synchronized (cacheRegistry) {
            try {
                PayConfig config = ConfigStore.getConfig(lockedInfo.partnerId, lockedInfo.appId);
                CounterHolder throttle;
                int intervalSeconds;
                if (config != null && (throttle = config.throttleConfig) != null) {
                    intervalSeconds = throttle.value;
                } else {
                    intervalSeconds = 0;
                }
                // The config gives the interval in seconds. Zero, a negative value or a missing
                // config falls back to a 1000 ms window. For example, 3 gives 3000 ms.
                long intervalMillis = intervalSeconds * 1000L;
                long minInterval = intervalMillis > 0L ? intervalMillis : 1000L;
                // The key joins partnerId and appId without a separator, so throttling is per
                // partner and app pair, not per order.
                String cacheKey = lockedInfo.partnerId + lockedInfo.appId;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Long lastTime = (Long) CacheRegistry.cache.get(cacheKey);
                // With no earlier entry the gap is the full time since boot, so the first call
                // normally passes.
                long sinceLast = elapsedRealtime - (lastTime != null ? lastTime.longValue() : 0L);
                duplicated = true;
                boolean tooSoon = sinceLast < minInterval;
                // Scans the shared activity stack for an open entrance page.
                Iterator activities = ((Stack) StackHolder.STACK_PROVIDER.get()).iterator();
                boolean entranceOpen = false;
                while (activities.hasNext()) {
                    if (((Activity) activities.next()).getClass().equals(DyPayEntranceActivity.class)) {
                        entranceOpen = true;
                        break;
                    }
                }
                // Passes only when the gap reaches the window and, if the entrance page is open,
                // at least 8000 ms. With a 3000 ms window, a gap of 5000 ms is still blocked while
                // the page is open. Only a passing call records its time, so blocked retries do
                // not extend the window.
                if (!tooSoon && (!entranceOpen || sinceLast >= 8000L)) {
                    CacheRegistry.cache.put(cacheKey, elapsedRealtime);
                    duplicated = false;
                }
            } catch (Throwable th) {
                // A failed check lets the order through.
                th.getStackTrace();
                duplicated = false;
            }
        }
        if (duplicated) {
            PayRequest blockedRequest = this.payRequest;
            JSONObject blockInfo = new JSONObject();
            // current still holds the last accepted request, because blocked requests return
            // before it is reassigned.
            PayRequest previousRequest = PayRequest.current;
            Long invokeDuration = null;
            if (previousRequest != null) {
                long previousStart = previousRequest.startTime;
                PayRequest currentRequest = this.payRequest;
                if (currentRequest != null) {
                    // Milliseconds between the earlier accepted request and this blocked one.
                    invokeDuration = Long.valueOf(currentRequest.startTime - previousStart);
                }
            }
            try {
                // When no earlier request exists this puts null, and JSONObject.put with null
                // removes the key, so the event has no invoke_duration.
                blockInfo.put("invoke_duration", invokeDuration);
            } catch (Exception ignored) {
            }
            EventReporter.report(blockedRequest, "out_wallet_cashier_client_duplicated_block", blockInfo);
            Activity toastActivity = this.activity;
            if (toastActivity != null) {
                // The toast is posted to the UI thread because startPayment may run elsewhere.
                // Type 0 selects the toast branch.
                toastActivity.runOnUiThread(new PayTaskRunnable(0, toastActivity));
            }
            // Reports result code 103 with an empty extraParams through the same listener that
            // accepted payments use.
            this.resultListener.onResult(MapFactory.mapOf(new KeyValue("resultCode", String.valueOf(103)), new KeyValue("errorMsg", "\u91cd\u590d\u8ba2\u5355\uff0c\u53d6\u6d88\u5524\u8d77"), new KeyValue("extraParams", "")));
            return;
        }
        // These static fields are shared by the whole SDK, so a newer accepted request replaces
        // the listener and request of an older one.
        DyPaySdkUtils.payResultCallback = this.resultListener;
        PayRequest.current = this.payRequest;
        EventReporter.reportSpm("a24331.b28747.c0.d0");
        // Signed caller info passed to the cashier
        JSONObject sdkExt = new JSONObject();
        Context context = this.activity;
        String outerDid = DyPaySdkUtils.getDeviceId();
        String deviceId = DyPaySdkUtils.getDeviceId();
        // Takes the first 13 characters of the device id, or "" when it is shorter.
        String didInitTime = deviceId.length() >= 13 ? deviceId.substring(0, 13) : "";
        String timestamp = String.valueOf(System.currentTimeMillis());
        String pkgName = context != null ? context.getPackageName() : null;
        if (pkgName == null) {
            pkgName = "";
        }
        String callerAppName = "";
        if (context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    String callerPackage = context.getPackageName();
                    callerAppName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(callerPackage == null ? "" : callerPackage, PackageManager.GET_META_DATA)).toString();
                } else {
                    callerAppName = "";
                }
                callerAppName = callerAppName == null ? "" : callerAppName;
            } catch (Exception ignored) {
                callerAppName = "";
            }
        }
        // The sign is an MD5 over the six caller fields joined in this exact order plus a fixed
        // suffix. Changing the order or any field changes the sign the receiver checks.
        String md5 = DyPaySdkUtils.md5(outerDid + didInitTime + timestamp + pkgName + callerAppName + "RISK_INFO_SALT_PLACEHOLDER");
        JSONObject callerInfo = new JSONObject();
        try {
            callerInfo.put("outer_did", outerDid);
        } catch (Exception ignored) {
        }
        try {
            callerInfo.put("outer_did_init_time", didInitTime);
        } catch (Exception ignored) {
        }
        try {
            callerInfo.put("timestamp", timestamp);
        } catch (Exception ignored) {
        }
        try {
            callerInfo.put("package_name", pkgName);
        } catch (Exception ignored) {
        }
        try {
            callerInfo.put("app_name", callerAppName);
        } catch (Exception ignored) {
        }
        try {
            callerInfo.put("sign", md5);
        } catch (Exception ignored) {
        }
        try {
            sdkExt.put("caller_info", callerInfo);
        } catch (Exception ignored) {
        }
        String sdkExtJson = sdkExt.toString();
        // Starts from the caller's original parameters. The normalised request copy and the extra
        // report fields are not merged in.
        LinkedHashMap payParams = new LinkedHashMap(map);
        if (this.outerBdpay) {
            // One catch covers all five puts, so an exception, for example from buildToken when
            // "sign" is missing, leaves the later keys unset.
            try {
                String mchId = (String) payParams.get("partnerid");
                if (mchId == null) {
                    mchId = "";
                }
                payParams.put("mchid", mchId);
                payParams.put("token", buildToken());
                payParams.put("pay_source", "outer_bdpay");
                payParams.put("dypay_version", "5");
                payParams.put("version", "5");
            } catch (Exception ignored) {
            }
        }
        String pkgName2 = context != null ? context.getPackageName() : null;
        if (pkgName2 == null) {
            pkgName2 = "";
        }
        payParams.put("pkgName", pkgName2);
        String appName2 = "";
        if (context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    String appPackage = context.getPackageName();
                    appName2 = packageManager.getApplicationLabel(packageManager.getApplicationInfo(appPackage == null ? "" : appPackage, PackageManager.GET_META_DATA)).toString();
                } else {
                    appName2 = "";
                }
                appName2 = appName2 == null ? "" : appName2;
            } catch (Exception ignored) {
                appName2 = "";
            }
        }
        payParams.put("appName", appName2);
        String sdkAppId = DyPaySdkUtils.sdkAppId;
        // Overwrites any caller-supplied appId key with the SDK's own id, or "" when that is null.
        payParams.put("appId", sdkAppId != null ? sdkAppId : "");
        payParams.put("sdk_ext", sdkExtJson);
        String payInfoJson = PayUtils.toJson(payParams).toString();
        // Null unless outerBdpay set it or the caller passed pay_source. The value is stored for
        // the cashier mode either way.
        String paySource = (String) payParams.get("pay_source");
        DyPaySdkUtils.sCashierMode = paySource;
        Activity launchActivity = this.activity;
        boolean showLoading = this.showLoading;
        if (launchActivity != null) {
            long currentTimeMillis = System.currentTimeMillis();
            // The entrance activity gets the full parameters as one JSON string, plus the loading
            // flag and launch time in milliseconds.
            Intent intent = new Intent(launchActivity, DyPayEntranceActivity.class);
            intent.putExtra("payInfo", payInfoJson);
            intent.putExtra("showLoading", showLoading);
            intent.putExtra("startTime", currentTimeMillis);
            launchActivity.startActivity(intent);
            // Returns here so the error report below only runs when there is no activity.
            PayUtils.onLaunched(launchActivity);
            return;
        }
        // With no activity, nothing is launched and no result is delivered through resultListener.
        // Only this error is reported.
        EventReporter.reportError("\u4f20\u5165\u7684activity\u4e3anull");
    }
}
