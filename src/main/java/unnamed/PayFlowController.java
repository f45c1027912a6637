/*
 * Hands a payment from an entrance activity to an installed target app, and falls back to an H5
 * cashier page when that app is missing or a continue attempt is retried again. launchPayIntent
 * starts a loading countdown and records the call type in PayRequest.current's extraInfo. It then
 * starts the target with request code 2000 and starts a TopActivityDetector to see which app comes
 * to the front. onActivityPayResult either relaunches, for codes 201 and 202, or ends the flow
 * through finishWithResult, which calls the static DyPaySdkUtils.payResultCallback and clears it.
 * retryPay and checkCacheThenLoad choose between a fresh cached config and a fetch through
 * requestPayConfig.
 */
package unnamed;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.ss.android.dypay.activity.DyPayBaseActivity;
import com.ss.android.dypay.activity.DyPayEntranceActivity;
import com.ss.android.dypay.activity.DyPayH5Activity;
import com.ss.android.dypay.activity.PayResultCallback;
import com.ss.android.dypay.activity.StartActivityErrorHandler;
import com.ss.android.dypay.base.PayRequest;
import com.ss.android.dypay.bean.PayInfo;
import com.ss.android.dypay.core.PayTaskRunnable;
import com.ss.android.dypay.miniapplog.DyPaySdkUtils;
import com.ss.android.dypay.utils.HeartBeatTimer;
import com.ss.android.dypay.utils.HeartBeatTracker;
import com.ss.android.dypay.utils.DeepLinkFetcher;
import com.ss.android.dypay.utils.DyActivityResultMonitor;
import com.ss.android.dypay.utils.ListenerAction;
import com.ss.android.dypay.utils.TopActivityDetector;
import com.ss.android.dypay.views.DyViewAction;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.charset.Charset;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;
import kotlin.text.Charsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most of its state is public and mutable, and much of the flow also reads statics:
 * PaymentState.launchState, PayRequest.current and the callback and cashier-mode fields of
 * DyPaySdkUtils.
 */
public final class PayFlowController {

    /**
     * Passed to each TopActivityDetector that launchPayIntent creates, as the set of packages it
     * watches for.
     */
    public static final Set supportedPackages = SetsKt.setOf(new String[]{
            "com.ss.android.ugc.aweme",
            "com.ss.android.ugc.aweme.lite",
            "com.ss.android.ugc.live"
    });

    public boolean hasStarted;
    /**
     * Counts calls to retryPay; nothing in this class resets it, so only the first call takes the
     * loading-and-config path.
     */
    public int retryCount;
    public boolean finished;
    public boolean loadingShown;
    /**
     * Reset to false at the start of each launchPayIntent; openTryContinueH5 sends its inverse as
     * the "show_toast" extra.
     */
    public boolean toastSuppressed;
    public long startTime;
    /**
     * The detector from the latest launch; launchPayIntent stops the previous one before replacing
     * it, so only one detector posts at a time.
     */
    public TopActivityDetector timeoutWatcher;
    /**
     * Cleared on every launch so a page seen in an earlier attempt is not reported;
     * openTryContinueH5 adds it to the fail reasons only when it is non-blank.
     */
    public String unexpectedPage;
    /**
     * Volatile so a write from another thread is seen; openTryContinueH5 reads each map once into
     * a local and copies this one before adding a key, so the shared map is never changed there.
     */
    public volatile Map failReasonMap;
    public volatile Map monitorReasonMap;
    /**
     * The helper, the hook and the state object may be null; every use below null-checks them
     * first, and a null one simply skips its step.
     */
    public LoadingHelper loadingHelper;
    public ActivityHook activityHook;
    public PaymentState paymentState;
    public final DyPayEntranceActivity activity;
    public final PayAppSelector payContext;

    public PayFlowController(DyPayEntranceActivity activity, PayAppSelector payContext) {
        this.activity = activity;
        this.payContext = payContext;
    }

    /**
     * Reports start_activity_success with variant 14 (bits 2, 4 and 8), so reportMiddlePage sends
     * an empty switch name and drops both JSON payloads.
     */
    public static final void onStartActivitySuccess(PayFlowController controller, int trigger) {
        reportMiddlePage(controller, "start_activity_success", null, null, 14);
        ActivityHook hook = controller.activityHook;
        if (hook != null) {
            String triggerName = CallNames.nameOf(trigger);
            HeartBeatTracker tracker = (HeartBeatTracker) hook.heartBeatTracker;
            if (tracker != null) {
                // The old timer is cancelled before the replacement starts, otherwise two
                // heartbeats would tick against the same tracker.
                CountDownTimer oldTimer = tracker.timer;
                if (oldTimer != null) {
                    oldTimer.cancel();
                }
                // Resetting the link node and the beat count makes the new timer begin a fresh
                // CALLING phase rather than continuing the previous count.
                tracker.linkNode = "CALLING";
                tracker.count = 0;
                (tracker.timer = new HeartBeatTimer(tracker, triggerName, tracker.totalDurationMs, tracker.beatIntervalMs)).start();
            }
        }
        // Only the page transition is dropped: the entrance stays open for the request-2000 result.
        ActivityNavigator.close(controller.activity);
    }

    /**
     * Puts the deep link, two result receivers and the session bundle into the given intent; it
     * throws if payInfoData was never set.
     */
    public static final void fillLaunchIntent(PayFlowController controller, Intent intent) {
        PayAppSelector selector = controller.payContext;
        PayInfoData payInfoData = selector.payInfoData;
        if (payInfoData == null) {
            NullCheck.throwNotInitialized("payInfoData");
            throw null;
        }
        // The pay-info JSON is appended as it is, with no URI encoding applied here.
        String query = "?payInfo=".concat(payInfoData.payInfoJson);
        // The ordinal of the resolved status picks the link, so a relaunch after result 201 or 202
        // can switch the target through resolvePayStatus.
        int target = TargetAppType.ordinalOf(controller.resolvePayStatus());

        // pick the deep link of the target app
        String base;
        if (target == 1) {
            base = "ttcjpay://dypay/awemelite";
        } else if (target == 2) {
            base = "dypay8663://dypay/cashier";
        } else {
            String cashierMode = DyPaySdkUtils.sCashierMode;
            if ("sign_and_pay".equals(cashierMode)) {
                base = "ttcjpay://dypay/sign";
            } else if ("".equals(cashierMode)) {
                base = "ttcjpay://dypay/cashier";
            } else {
                base = "dypay://aweme";
            }
        }
        Uri uri = Uri.parse(base.concat(query));
        intent.setData(uri);

        // receivers are flattened through a parcel so the target app gets plain ResultReceivers
        ControllerResultReceiver hideLoadingReceiver = new ControllerResultReceiver(null, 0);
        hideLoadingReceiver.controllerRef = new WeakReference<>(controller);
        Parcel parcel = Parcel.obtain();
        hideLoadingReceiver.writeToParcel(parcel, 0);
        // The read must start at offset 0; without rewinding, createFromParcel would read past the
        // data that was just written.
        parcel.setDataPosition(0);
        Parcelable.Creator<ResultReceiver> creator = ResultReceiver.CREATOR;
        // Unparcelling through the base CREATOR gives a plain ResultReceiver whose binder still
        // forwards to the subclass instance created above.
        ResultReceiver receiver = creator.createFromParcel(parcel);
        // The parcel goes back to the pool only after the receiver has been read out of it.
        parcel.recycle();
        intent.putExtra("hide_loading_callback", receiver);

        // Same round trip as above with type 1, sent under "open_dy_callback".
        ControllerResultReceiver openDyReceiver = new ControllerResultReceiver(null, 1);
        openDyReceiver.controllerRef = new WeakReference<>(controller);
        Parcel parcel1 = Parcel.obtain();
        openDyReceiver.writeToParcel(parcel1, 0);
        parcel1.setDataPosition(0);
        ResultReceiver receiver1 = creator.createFromParcel(parcel1);
        parcel1.recycle();
        intent.putExtra("open_dy_callback", receiver1);

        PayConfig config = selector.getSelectedApp();
        // "1" only when an app is selected and its bizType is 1; with no selected app the flag is
        // "0".
        intent.putExtra("support_login_opt", config != null && config.bizType == 1 ? "1" : "0");
        Bundle bundle = new Bundle();
        PayConfig config1 = selector.getSelectedApp();
        // A null selected app puts a null string under "cj_biz_tag" rather than leaving the key
        // out.
        bundle.putString("cj_biz_tag", config1 != null ? config1.getBizTag() : null);
        intent.putExtras(bundle);

        PayRequest session = PayRequest.current;
        // The session extras are only added while a PayRequest is current; otherwise the intent
        // carries only the link, the receivers and the flags.
        if (session != null) {
            Bundle sessionBundle = new Bundle();
            sessionBundle.putString("clientSessionId", session.orderId);
            sessionBundle.putString("cjAppId", session.appId);
            sessionBundle.putString("cjSource", "outer_pay");
            sessionBundle.putString("merchantId", session.partnerId);
            sessionBundle.putLong("baselineTime", session.startTime);
            LinkedHashMap extras = session.extraInfo;
            Bundle eventParams = new Bundle();
            // Copies extraInfo into typed bundle entries, including opt_call_type and intent_type
            // that launchPayIntent stores there; null values are skipped.
            for (Map.Entry entry : (Set<Map.Entry>) extras.entrySet()) {
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                if (value != null) {
                    if (value instanceof Boolean) {
                        eventParams.putBoolean(key, (Boolean) value);
                        continue;
                    }
                    String text;
                    if (value instanceof String) {
                        text = (String) value;
                    } else {
                        if (value instanceof Integer) {
                            eventParams.putInt(key, ((Number) value).intValue());
                            continue;
                        }
                        if (value instanceof Long) {
                            eventParams.putLong(key, ((Number) value).longValue());
                            continue;
                        }
                        if (value instanceof Double) {
                            eventParams.putDouble(key, ((Number) value).doubleValue());
                            continue;
                        }
                        if (value instanceof Float) {
                            eventParams.putFloat(key, ((Number) value).floatValue());
                            continue;
                        }
                        // Any other value type is sent as a string with its class name, so a Short
                        // 5 arrives as "Type not supported: java.lang.Short".
                        text = "Type not supported: ".concat(value.getClass().getName());
                    }
                    eventParams.putString(key, text);
                }
            }
            // The typed extras travel nested under "eventParams" inside the same extras as the
            // session ids.
            sessionBundle.putBundle("eventParams", eventParams);
            intent.putExtras(sessionBundle);
        }
    }

    /**
     * Mode 1, which is also the default when no fallback config is given, opens the H5 cashier;
     * any other mode ends the flow with result code "2".
     */
    public static final void openH5Fallback(PayFlowController controller, FlowStatus status, FallbackConfig fallback) {
        DyPayEntranceActivity ctx = controller.activity;
        int mode = fallback != null ? fallback.mode : 1;
        String sdkExt = "";
        if (mode == 1) {
            // detect MIUI only once
            if (!DyPaySdkUtils.miuiChecked) {
                try {
                    DyPaySdkUtils.isMiui = Class.forName("miui.os.Build").getName().length() > 0;
                } catch (Exception ignored) {}
                DyPaySdkUtils.miuiChecked = true;
            }

            // Only when the vendor class was found does the method build a JSON body and post it
            // in the background.
            if (DyPaySdkUtils.isMiui) {
                JSONObject json = new JSONObject();
                try {
                    json.put("app_id", "YOUR_APP_ID");
                    json.put("source", "caijing");
                    json.put("package_name", "com.ss.android.ugc.aweme");
                    Charset charset = Charsets.UTF_8;
                    byte[] part1 = "TOKEN_PART_1".getBytes(charset);
                    byte[] part2 = "TOKEN_PART_2".getBytes(charset);
                    byte[] part3 = "TOKEN_PART_3".getBytes(charset);
                    byte[] part4 = "TOKEN_PART_4".getBytes(charset);
                    // The four byte arrays are joined in order and decoded back as UTF-8 into one
                    // token string.
                    byte[] bs = ArraysKt.plus(ArraysKt.plus(ArraysKt.plus(part1, part2), part3), part4);
                    json.put("token", new String(bs, charset));
                    json.put("source_package_name", ctx.getPackageName());
                } catch (JSONException e) {
                    // JSONObject.put declares a checked JSONException, and sneakyThrow rethrows it
                    // unwrapped without a throws clause here.
                    throw sneakyThrow(e);
                }

                String requestBody = json.toString();

                DeepLinkFetcher callback = new DeepLinkFetcher();
                // The post runs on its own thread with the result going to the fetcher; the H5
                // launch below does not wait for it.
                // The setting dypay.deepLinkUrl points the post elsewhere (a local stand-in); the default stays.
                new Thread(new RequestTask(System.getProperty("dypay.deepLinkUrl", "https://praise.service.example/zebra/praise/url"), requestBody, callback, 3)).start();
            }

            String url = fallback != null ? fallback.url : null;
            // A null or blank configured URL falls back to the default cashier page.
            if (url == null || StringSearch.isBlank(url)) {
                url = "https://cashier.pay.example/cashdesk/h5-ssr/open-v0.html"
                        + "?hide_title_bar=1&disable_bounce=1&trans_status_bar=1";
            }

            PayInfoData payInfoData = controller.payContext.payInfoData;
            if (payInfoData == null) {
                NullCheck.throwNotInitialized("payInfoData");
                throw null;
            }
            String realPayInfo = payInfoData.payInfoJson;

            // The H5 page gets the normalized pay info, while sdk_ext is read from the raw JSON;
            // if the raw text does not parse, sdkExt stays "".
            String realParamInfo = DyPaySdkUtils.normalizeOuterPayJson(realPayInfo);
            try {
                sdkExt = new JSONObject(realPayInfo).optString("sdk_ext");
            } catch (JSONException ignored) {}

            Intent intent = new Intent(ctx, DyPayH5Activity.class);
            intent.putExtra("url", url);
            intent.putExtra("payInfo", realParamInfo);
            intent.putExtra("sdk_ext", sdkExt);

            // Started with request code 3000 and the default error handler, and with no success or
            // extra listener.
            ActivityNavigator.launch(ctx, intent, 3000, null, StartActivityErrorHandler.DEFAULT_HANDLER, null);

            JSONObject extras = new JSONObject();
            String configSource = status.configSource;
            try { extras.put("config_source", configSource); } catch (Exception ignored) {}
            try { extras.put("from_source", "uninstall"); } catch (Exception ignored) {}

            // Variant 10 sets bits 2 and 8, so the switch name is blank and the outer payload is
            // dropped, while the config_source and from_source extras are kept.
            reportMiddlePage(controller, "open_h5", extras, null, 10);
            return;
        }
        // Ends the flow through finishWithResult before the uninstall event is reported.
        controller.finishWithResult(String.valueOf(2), "\u672a\u5b89\u88c5\u6296\u97f3", "");
        JSONObject extras = new JSONObject();
        EventReporter.reportEvent(PayRequest.current, "out_wallet_cashier_uninstalled", extras);
    }

    /**
     * Variant is a bitmask: bit 2 blanks the switch name, bit 4 drops innerData and bit 8 drops
     * outerData. For example, 14 gives "", null and null, and 10 gives "", innerData and null; bit
     * 1 has no effect here.
     */
    public static void reportMiddlePage(PayFlowController controller, String eventName, JSONObject innerData, JSONObject outerData, int variant) {
        String switchName = (variant & 2) != 0 ? "" : "dy_start_success";
        JSONObject inner = (variant & 4) != 0 ? null : innerData;
        JSONObject outer = (variant & 8) != 0 ? null : outerData;
        EventReporter.reportMiddlePageEvent("middle_page", eventName, switchName, inner, outer, 32);
    }

    public final void retryPay() {
        // The pre-increment makes the first call see 1 and take the loading path, while the second
        // and later calls see 2 or more and go straight to the H5 page.
        if (++retryCount > 1) {
            PayConfig config = payContext.getSelectedApp();
            FallbackConfig fallback = config != null ? config.fallback : null;
            // UNKNOWN is used here because no config lookup runs on this path; the fallback comes
            // from the currently selected app, if any.
            openTryContinueH5(FlowStatus.UNKNOWN, fallback);

            LoadingHelper helper = this.loadingHelper;
            if (helper != null) {
                helper.hideLoading();
            }
            return;
        }
        LoadingHelper helper = this.loadingHelper;
        if (helper != null) {
            helper.showLoading();
        }

        // The scene tag travels to requestPayConfig; a fresh cache runs the PayCallbackAction at
        // once, otherwise the StateUpdateAction runs after the fetch.
        checkCacheThenLoad("try_continue_pay", new PayCallbackAction(this, 1), new StateUpdateAction(this, 1));
    }

    /**
     * Trigger is the caller's reason, reported as trigger_from and passed to the listeners;
     * paymentType is forwarded to DyPaySdkUtils.buildRooterIntent.
     */
    public final void launchPayIntent(int trigger, int paymentType) {
        LoadingHelper helper = this.loadingHelper;
        int intentType = 2;

        // show the loading while the pay app opens
        if (helper != null) {
            Reference aRef = (WeakReference) helper.activityRef;
            DyPayEntranceActivity act = aRef != null ? (DyPayEntranceActivity) aRef.get() : null;

            if (act != null) {
                Reference entranceRef = (WeakReference) helper.activityRef;
                Activity entrance;
                Intent intent;
                // The countdown starts unless the entrance intent explicitly sets showLoading to
                // false; a missing reference or intent counts as true.
                if (entranceRef == null || (entrance = (DyPayEntranceActivity) entranceRef.get()) == null
                        || (intent = entrance.getIntent()) == null || intent.getBooleanExtra("showLoading", true)) {
                    // Cancelling the previous countdown first keeps only one loading timeout
                    // running per helper.
                    CountDownTimer timerOld = (CountdownTimerTask) helper.countdown;
                    if (timerOld != null) {
                        timerOld.cancel();
                    }

                    CountdownTimerTask timer = new CountdownTimerTask(helper, helper.getTimeoutMs());
                    helper.countdown = timer;
                    timer.start();

                    // Trigger 2 is the relaunch from onActivityPayResult, so the timer is
                    // restarted there but the loading view is not shown again.
                    if (trigger != 2) {
                        helper.showLoading();
                    }
                }
            }
        }

        JSONObject json = new JSONObject();
        String triggerName = CallNames.nameOf(trigger);
        try {
            json.put("trigger_from", triggerName);
        } catch (Exception ignored) {}
        EventReporter.reportEvent(PayRequest.current, "out_wallet_cashier_out_to_in", json);

        // Cleared before each launch so that a suppression set during an earlier attempt does not
        // hide the toast on the next H5 continue page.
        toastSuppressed = false;
        // The result monitor is only installed on API 34 and above, and only when the selected
        // app's config enables it.
        if (Build.VERSION.SDK_INT >= 34) {
            PayConfig selectedApp = this.payContext.getSelectedApp();
            if (selectedApp != null && selectedApp.config.resultMonitorEnabled) {
                ActivityHook hook = this.activityHook;
                if (hook != null) {
                    MonitorStartCallback payCallback = new MonitorStartCallback(this, trigger);
                    Reference aRef = (WeakReference) hook.activityRef;
                    if (aRef != null) {
                        DyPayEntranceActivity act = (DyPayEntranceActivity) aRef.get();
                        // The dispatcher is assigned before the instrumentation lookup, so one
                        // hook installs at most one monitor even if the lookup fails.
                        if (act != null && (DyActivityResultMonitor) hook.hookDispatcher == null) {
                            hook.hookDispatcher = new DyActivityResultMonitor(new DelegatingHolder(25, payCallback));

                            // The instrumentation found by reflection is cached in hookExtra, so
                            // the field is read at most once per hook.
                            Instrumentation instrOld = (Instrumentation) hook.hookExtra;
                            if (instrOld == null) {
                                // read the activity's instrumentation by reflection to watch activity results
                                try {
                                    // Any failure while reading the private field is swallowed;
                                    // the result stays null and no monitor is added.
                                    Field f = Activity.class.getDeclaredField("mInstrumentation");
                                    f.setAccessible(true);
                                    Object m = f.get(act);
                                    instrOld = (m instanceof Instrumentation) ? (Instrumentation) m : null;
                                } catch (Throwable ignored) {}
                                hook.hookExtra = instrOld;
                            }

                            if (instrOld != null) {
                                instrOld.addMonitor((DyActivityResultMonitor) hook.hookDispatcher);
                            }
                        }
                    }
                }
            }
        }

        PayConfig selectedApp = this.payContext.getSelectedApp();
        PayFlowCallback intentCallback = new PayFlowCallback(this, 0);
        boolean enabled = selectedApp != null && selectedApp.config.enabled;

        boolean useLaunchMode;
        // Launch-mode handling applies when the mode is "1", "2" or "3", and also when no app is
        // selected, in which case mode "1" is assumed.
        if (selectedApp != null) {
            PayConfig.Config appInfo = selectedApp.config;
            useLaunchMode = ArraysKt.contains(new String[]{"1", "2", "3"}, appInfo.launchMode);
        } else {
            useLaunchMode = true;
        }

        Intent launchIntent;
        if (useLaunchMode) {
            Intent baseIntent = DyPaySdkUtils.buildRooterIntent(paymentType, intentCallback);
            String launchMode = selectedApp != null ? selectedApp.config.launchMode : "1";

            // launch mode "1" picks the way by device vendor
            KeyValue launchData;
            // Mode "1" picks by device: one vendor group gets a SEND action ("2"), a second group
            // gets a chooser ("3"), and the rest get the plain intent ("0").
            switch (launchMode) {
                case "1":
                    if (DyPaySdkUtils.isManufacturer("oppo")
                            || DyPaySdkUtils.isBrand("oppo")
                            || DyPaySdkUtils.isManufacturer("oneplus")
                            || DyPaySdkUtils.isBrand("oneplus")) {
                        baseIntent.setAction("android.intent.action.SEND");
                        launchData = new KeyValue(baseIntent, "2");
                    } else if (DyPaySdkUtils.isBrand("xiaomi")
                            || DyPaySdkUtils.isBrand("redmi")
                            || DyPaySdkUtils.isManufacturer("huawei")
                            || DyPaySdkUtils.isBrand("huawei")
                            || DyPaySdkUtils.isManufacturer("samsung")
                            || DyPaySdkUtils.isBrand("samsung")
                            || DyPaySdkUtils.isManufacturer("realme")
                            || DyPaySdkUtils.isBrand("realme")) {
                        Intent chooser = Intent.createChooser(baseIntent, "");
                        launchData = new KeyValue(chooser, "3");
                    } else {
                        launchData = new KeyValue(baseIntent, "0");
                    }
                    break;
                case "2":
                    baseIntent.setAction("android.intent.action.SEND");
                    launchData = new KeyValue(baseIntent, launchMode);
                    break;
                case "3":
                    baseIntent = Intent.createChooser(baseIntent, "");
                    launchData = new KeyValue(baseIntent, launchMode);
                    break;
                default:
                    launchData = new KeyValue(baseIntent, "0");
                    break;
            }

            launchIntent = (Intent) launchData.first;
            String resolvedMode = (String) launchData.second;
            // Joins the configured and the resolved mode, so mode "1" on a device in neither group
            // is recorded as "1_0", and mode "3" as "3_3".
            String callType = new StringBuilder(launchMode).append('_').append(resolvedMode).toString();
            PayRequest session = PayRequest.current;
            if (session != null) {
                session.extraInfo.put("opt_call_type", callType);
            }
            // Type 1 marks the launch-mode path; type 2, the starting value, remains for the
            // enabled router intent, and type 3 marks the plain VIEW intent.
            intentType = 1;
        } else if (enabled) {
            launchIntent = DyPaySdkUtils.buildRooterIntent(paymentType, intentCallback);
        } else {
            launchIntent = new Intent("android.intent.action.VIEW");
            // Without a router intent, the callback fills the VIEW intent itself before launch.
            intentCallback.applyTo(launchIntent);
            intentType = 3;
        }

        Integer intentTypeValue = intentType;
        PayRequest session = PayRequest.current;
        if (session != null) {
            // Stored as an Integer, so fillLaunchIntent later copies it into eventParams with
            // putInt.
            session.extraInfo.put("intent_type", intentTypeValue);
        }

        DyPayEntranceActivity entranceActivity = this.activity;
        LaunchResultListener launchListener = new LaunchResultListener(this, trigger, 0);

        // Request code 2000 is the one whose result comes back to onActivityPayResult; one launch
        // listener serves the first action, the error handler and the last action.
        ActivityNavigator.launch(
                entranceActivity,
                launchIntent,
                2000,
                new ListenerAction(launchListener, 0),
                new ErrorListener(6, launchListener),
                new ListenerAction(launchListener, 1));

        // stop the previous watcher and start watching which app comes to the front
        TopActivityDetector timeoutOld = this.timeoutWatcher;
        if (timeoutOld != null) {
            // Setting detecting and clearing every pending message stops the old detector from
            // posting further checks before it is dropped.
            timeoutOld.detecting = true;
            timeoutOld.mainHandler.removeCallbacksAndMessages(null);
        }
        this.timeoutWatcher = null;

        // Cleared alongside the watcher so that only a page seen during this launch can reach
        // openTryContinueH5.
        unexpectedPage = null;

        Context appContext = this.activity.getApplicationContext();
        Set packages = supportedPackages;
        PayFlowCallback detectCallback = new PayFlowCallback(this, 1);

        Context watcherContext = appContext.getApplicationContext();
        TopActivityDetector watcher = new TopActivityDetector(Objects.requireNonNull(watcherContext), packages, detectCallback);
        watcher.attempts = 0;
        // A new detector starts with zero attempts and detecting false, so the first check is
        // always posted, 200 ms after launch.
        watcher.detecting = false;
        if (!watcher.detecting) {
            watcher.mainHandler.postDelayed(new PayTaskRunnable(1, watcher), 200L);
        }

        this.timeoutWatcher = watcher;
    }

    /**
     * A null intent only logs a warning; the flow is not finished and the callback is not called.
     */
    public final void onActivityPayResult(Intent intent) {
        if (intent == null) {
            EventReporter.reportWarning("onActivityPayResult_intent_null");
            return;
        }

        String resultCode = intent.getStringExtra("resultCode");
        if (resultCode == null) {
            // A missing resultCode is treated as "2" and goes on to finishWithResult.
            resultCode = String.valueOf(2);
        }

        switch (resultCode) {
            case "201":
                // The static launchState is what resolvePayStatus later reads to choose the lite
                // target; the relaunch uses trigger 2, which skips showing the loading view again.
                PaymentState.launchState = 2;
                launchPayIntent(2, 2);
                return;
            case "202":
                // Same as 201, but state 3 makes resolvePayStatus check the third package's
                // cashier link.
                PaymentState.launchState = 3;
                launchPayIntent(2, 3);
                return;
            default:
                break;
        }

        String errorMsg = intent.getStringExtra("errorMsg");
        if (errorMsg == null) {
            errorMsg = "unknown";
        }
        String extraParams = intent.getStringExtra("extraParams");
        if (extraParams == null) {
            extraParams = "";
        }

        // Every other code ends the flow, with errorMsg defaulting to "unknown" and extraParams to
        // "".
        finishWithResult(resultCode, errorMsg, extraParams);
    }

    public final void openTryContinueH5(FlowStatus status, FallbackConfig fallback) {
        String url = null;
        if (fallback != null) {
            url = fallback.url;
        }
        if (url == null || StringSearch.isBlank(url)) {
            url = "https://cashier.pay.example/cashdesk/h5-ssr/open-v0.html"
                    + "?hide_title_bar=1&disable_bounce=1&trans_status_bar=1";
        }

        Map failReasons;

        // add the unexpected page to the fail reasons
        String unexpectedPageInfo = unexpectedPage;
        if (unexpectedPageInfo != null) {
            if (StringSearch.isBlank(unexpectedPageInfo)) {
                unexpectedPageInfo = null;
            }
            if (unexpectedPageInfo != null) {
                Map reasons = failReasonMap;
                // The existing reasons are copied so the shared volatile map is never changed;
                // with none, a new map holds only the page info.
                failReasons = (reasons != null) ? new LinkedHashMap(reasons) : new LinkedHashMap();
                failReasons.put("unexpected_page_info", unexpectedPageInfo);
            } else {
                failReasons = failReasonMap;
            }
        } else {
            failReasons = failReasonMap;
        }

        DyPayEntranceActivity ctx = activity;
        PayInfoData payInfoData = payContext.payInfoData;
        if (payInfoData == null) {
            NullCheck.throwNotInitialized("payInfoData");
            throw null;
        }
        String realPayInfo = payInfoData.payInfoJson;

        // Read once so the page gets the value as it was when this call began.
        boolean showToast = !toastSuppressed;
        Map monitor = monitorReasonMap;

        String realParamInfo = DyPaySdkUtils.normalizeOuterPayJson(realPayInfo);
        String sdkExt;
        try {
            sdkExt = new JSONObject(realPayInfo).optString("sdk_ext");
        } catch (JSONException e) {
            sdkExt = "";
        }
        Intent intent = new Intent(ctx, DyPayH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("payInfo", realParamInfo);
        intent.putExtra("scene", "try_continue_pay");
        intent.putExtra("show_toast", showToast);
        if (failReasons != null) {
            // Each map is sent as a JSON string, and only when present; a null map leaves the
            // extra out rather than sending an empty object.
            String failReason = ActivityNavigator.toJsonObject(failReasons).toString();
            intent.putExtra("fail_reason", failReason);
        }
        if (monitor != null) {
            String monitorReason = ActivityNavigator.toJsonObject(monitor).toString();
            intent.putExtra("monitor_reason", monitorReason);
        }
        intent.putExtra("sdk_ext", sdkExt);

        // Unlike openH5Fallback, this start has no request code and uses the continue-pay error
        // handler.
        ActivityNavigator.launchWithHandler(ctx, intent, StartActivityErrorHandler.CONTINUE_PAY_HANDLER);

        JSONObject extras = new JSONObject();
        String configSource = status.configSource;
        try { extras.put("config_source", configSource); } catch (Exception ignored) {}
        // from_source "cancel" tells this path apart from the "uninstall" report in
        // openH5Fallback; variant 10 again keeps only the inner extras.
        try { extras.put("from_source", "cancel"); } catch (Exception ignored) {}

        reportMiddlePage(this, "open_h5", extras, null, 10);
    }

    /**
     * Requires payInfoData; a cached config that is still within its expiry runs onCached at once,
     * otherwise onLoaded runs once the fetch completes.
     */
    public final void checkCacheThenLoad(String scene, Task onCached, ViewCallback onLoaded) {
        PayInfoData data = this.payContext.payInfoData;
        if (data == null) {
            NullCheck.throwNotInitialized("payInfoData");
            throw null;
        }
        PayInfo payInfo = data.payInfo;
        String appId = payInfo.appId;
        String partnerId = payInfo.partnerId;

        SharedPreferences preferences = ConfigStore.getPrefs();
        // When there are no preferences or no stored time, lastUpdateTime is 0, so the age is the whole
        // current epoch time and the cached branch is taken only if maxCache is larger than that.
        long lastUpdateTime = preferences != null
                ? preferences.getLong(TargetAppType.concat3(partnerId, appId, "last_update_time"), 0L)
                : 0L;

        PayConfig appConfig = ConfigStore.getConfig(partnerId, appId);
        // expireSeconds is turned into milliseconds; the 3600-second default is computed when
        // there is no config, but that case can never take the cached branch.
        long maxCache = (appConfig != null ? appConfig.expireSeconds : 3600) * 1000L;

        // With expireSeconds 600, maxCache is 600000 ms, so a config stored 300000 ms ago is used
        // at once and refreshed in the background, while one stored 700000 ms ago waits for the
        // fetch.
        long now = System.currentTimeMillis();
        // a fresh cached config is used right away and refreshed in the background
        if (appConfig != null && now - lastUpdateTime < maxCache) {
            onCached.invoke();
            // The background refresh passes a null callback, so only the store is updated and
            // nothing else reacts to it.
            requestPayConfig(scene, null);
            return;
        }
        // On a stale or missing config, onLoaded is wrapped and runs only after the fetch returns.
        requestPayConfig(scene, new DyViewAction(this, onLoaded, 2));
    }

    public final void requestPayConfig(String scene, DyViewAction callback) {
        PayAppSelector params = payContext;
        PayInfoData payInfoData = params.payInfoData;
        if (payInfoData == null) {
            NullCheck.throwNotInitialized("payInfoData");
            throw null;
        }
        PayInfo payInfo = payInfoData.payInfo;
        // Configs are keyed merchant (partner) id first, as PayProcessor and PayAppSelector query them.
        PaymentInfo paymentInfo = new PaymentInfo(
                payInfo.partnerId,
                payInfo.appId,
                payInfo.prepayId
        );

        // An empty scene leaves the field unset rather than sending "".
        if (scene.length() > 0) {
            paymentInfo.scene = scene;
        }
        // The wrapper pairs the app selector with the caller's action, which is null on background
        // refreshes.
        DyViewAction c = new DyViewAction(params, callback, 1);
        ConfigStore.fetchConfig(activity, paymentInfo, false, c);
    }

    /**
     * The result callback is used once and then cleared, so a second finish only logs a warning.
     */
    public final void finishWithResult(String resultCode, String errorMsg, String extraParams) {
        DyPayBaseActivity baseActivity = this.activity;
        PayResultCallback cb = DyPaySdkUtils.payResultCallback;
        if (cb != null) {
            cb.onResult(MapFactory.mapOf(
                    new KeyValue("resultCode", resultCode),
                    new KeyValue("errorMsg", errorMsg),
                    new KeyValue("extraParams", extraParams)
            ));
        } else {
            EventReporter.reportWarning("dypay_result_callback_null");
        }
        // Cleared even when it was null, so a later flow cannot reuse a callback from an earlier
        // one.
        DyPaySdkUtils.payResultCallback = null;
        // Any failure while finishing or closing the activity is swallowed, because the result has
        // already been delivered.
        try {
            baseActivity.finish();
            ActivityNavigator.close(baseActivity);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns payContext.appIndex unless the payment state and login checks pick another target;
     * zero means the index was never set and throws.
     */
    public final int resolvePayStatus() {
        int status = payContext.appIndex;
        if (status == 0) {
            NullCheck.throwNotInitialized("appStatus");
            throw null;
        }

        PaymentState state = paymentState;
        if (state == null) {
            return status;
        }
        Reference ctxRef = (WeakReference) state.activityRef;

        // lite app reported back: reopen it if it can still handle the pay link
        if (status == 1 && PaymentState.launchState == 2) {
            // Launch state 2, set by result 201, switches a status 1 to 2 when the lite app can
            // still open its pay link.
            DyPayEntranceActivity act = ctxRef != null ? (DyPayEntranceActivity) ctxRef.get() : null;
            if (DyPaySdkUtils.canLaunchApp(act, "com.ss.android.ugc.aweme.lite", "ttcjpay://dypay/awemelite", null)) {
                return 2;
            }
        }

        // Launch state 3, set by result 202, switches a status 1 to 3 when the third package can
        // open its cashier link.
        if (status == 1 && PaymentState.launchState == 3) {
            DyPayEntranceActivity act = ctxRef != null ? (DyPayEntranceActivity) ctxRef.get() : null;
            if (DyPaySdkUtils.canLaunchApp(act, "com.ss.android.ugc.live", "dypay8663://dypay/cashier", null)) {
                return 3;
            }
        }

        Reference selectorRef = (WeakReference) state.selectorRef;
        if (selectorRef == null) {
            return status;
        }

        PayAppSelector selector = (PayAppSelector) selectorRef.get();
        if (selector == null) {
            return status;
        }

        PayConfig config = selector.getSelectedApp();
        // The login-based switch applies only to a selected app with bizType 2 and a status of 1.
        if (config == null || config.bizType != 2 || status != 1) {
            return status;
        }

        DyPayEntranceActivity act = ctxRef != null ? (DyPayEntranceActivity) ctxRef.get() : null;
        if (!DyPaySdkUtils.canLaunchApp(act, "com.ss.android.ugc.aweme.lite", "ttcjpay://dypay/awemelite", null)) {
            return status;
        }

        // prefer the lite app when the user is logged out in the main app but logged in there
        DyPayEntranceActivity mainLoginContext = ctxRef != null ? (DyPayEntranceActivity) ctxRef.get() : null;
        // Exact comparison with FALSE means an unknown or null provider answer keeps the original
        // status. For example, with status 1, launch state 0, bizType 2 and the lite app
        // installed, the main app reporting false and the lite app reporting true gives 2.
        if (!NullCheck.areEqual(DyPaySdkUtils.queryBooleanProvider(mainLoginContext,
                "content://com.ss.android.ugc.aweme.cjpay.loginstatus.provider"), Boolean.FALSE)) {
            return status;
        }

        DyPayEntranceActivity liteLoginContext = ctxRef != null ? (DyPayEntranceActivity) ctxRef.get() : null;
        if (!NullCheck.areEqual(DyPaySdkUtils.queryBooleanProvider(liteLoginContext,
                "content://com.ss.android.ugc.aweme.lite.cjpay.loginstatus.provider"), Boolean.TRUE)) {
            return status;
        }
        return 2;
    }

    /**
     * The unchecked cast is erased at run time, so the original checked exception propagates
     * unchanged; the declared return type lets callers write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
