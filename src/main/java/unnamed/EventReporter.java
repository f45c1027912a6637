/*
 * Every public report path leads into report with a PayRequest, which copies the params, adds the
 * order, merchant and app ids and the request's extra info; send then stamps the SDK version and
 * hands the object to the app log and the host callback. The page form builds page_name, sub_name
 * and extra from a mask, and the issue helpers log to logcat and report a level and message under
 * one event. Most public methods are aliases of these two forms. prepare should run before the
 * first report, since send skips the app log while none is set.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.ss.android.dypay.api.IDyPayEventCallback;
import com.ss.android.dypay.base.PayRequest;
import com.ss.android.dypay.base.ToBAppLogImpl;
import com.ss.android.dypay.miniapplog.DyPaySdkUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * The pay flow's tracking: each event, with the session's common params, goes to the SDK's app log
 * and to the host's IDyPayEventCallback when one is set. Reporting never throws.
 */
public final class EventReporter {
    private EventReporter() {
    }

    /** Starts the app log if the host has not, so the first events are kept. */
    public static void prepare(Activity activity) {
        // The application context is used, so the app log does not hold on to the activity.
        if (activity != null && DyPaySdkUtils.appLog == null) {
            ToBAppLogImpl appLog = new ToBAppLogImpl();
            appLog.initMiniAppLog(activity.getApplicationContext());
            DyPaySdkUtils.appLog = appLog;
        }
    }

    public static void report(PayRequest request, String event, JSONObject params) {
        // Copying keeps the caller's object free of the keys added below.
        JSONObject json = copy(params);
        if (request != null) {
            // These three overwrite any same-named key from params, and since put with a null
            // value deletes the key, a null id removes it.
            put(json, "order_id", request.orderId);
            put(json, "merchant_id", request.partnerId);
            put(json, "app_id", request.appId);
            for (Object entry : request.extraInfo.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                // Extra info never overwrites: a key already set by params or by the ids above is
                // kept, so an extra order_id is ignored.
                if (!json.has(String.valueOf(e.getKey()))) {
                    put(json, String.valueOf(e.getKey()), e.getValue());
                }
            }
        }
        send(event, json);
    }

    public static void reportEvent(PayRequest request, String event, JSONObject params) {
        report(request, event, params);
    }

    public static void logEvent(PayRequest request, String event, JSONObject params) {
        report(request, event, params);
    }

    public static void reportPayEvent(PayRequest request, String event, JSONObject params) {
        report(request, event, params);
    }

    /**
     * A page event: page and sub name with the inner and outer params. Mask bits 4, 8 and 16 leave
     * out sub, inner and outer.
     */
    public static void report(String page, String event, String sub, JSONObject inner, JSONObject outer, int mask) {
        // Bit 8 starts from an empty object; for example, mask 12 (4 plus 8) keeps only page_name
        // and extra.
        JSONObject json = copy((mask & 8) != 0 ? null : inner);
        put(json, "page_name", page);
        // An empty or null sub name is left out even when bit 4 is clear.
        if ((mask & 4) == 0 && sub != null && sub.length() > 0) {
            put(json, "sub_name", sub);
        }
        JSONObject extra = (mask & 16) != 0 ? null : outer;
        if (extra != null) {
            // outer is nested whole under "extra", not merged into the top level.
            put(json, "extra", extra);
        }
        // PayRequest.current is read at call time, so page events carry the ids of whichever pay
        // is current then.
        report(PayRequest.current, event, json);
    }

    public static void reportEvent(String page, String event, String sub, JSONObject inner, JSONObject outer, int mask) {
        report(page, event, sub, inner, outer, mask);
    }

    public static void reportPageEvent(String page, String event, String sub, JSONObject inner, JSONObject outer, int mask) {
        report(page, event, sub, inner, outer, mask);
    }

    public static void reportMiddlePageEvent(String page, String event, String sub, JSONObject inner, JSONObject outer, int mask) {
        report(page, event, sub, inner, outer, mask);
    }

    public static void reportWarning(String message) {
        problem("warning", message);
    }

    public static void logWarning(String message) {
        problem("warning", message);
    }

    public static void log(String message) {
        problem("warning", message);
    }

    public static void reportError(String message) {
        problem("error", message);
    }

    public static void reportException(String message) {
        problem("exception", message);
    }

    public static void reportSpm(String spm) {
        JSONObject json = new JSONObject();
        put(json, "spm", spm);
        // Page views all go under one event name, told apart by the spm value.
        report(PayRequest.current, "out_wallet_cashier_page_view", json);
    }

    public static void reportPageView(String spm) {
        reportSpm(spm);
    }

    private static void problem(String level, String message) {
        // Every level, error included, goes to logcat at warning priority before it is reported.
        Log.w("DyPay", message);
        JSONObject json = new JSONObject();
        put(json, "level", level);
        put(json, "message", message);
        report(PayRequest.current, "out_wallet_cashier_sdk_issue", json);
    }

    private static void send(String event, JSONObject json) {
        // One try covers both sinks: if the app log throws, the host callback is skipped for that
        // event, and nothing reaches the caller.
        try {
            // Stamped last, so it replaces any outer_sdk_version given in params.
            put(json, "outer_sdk_version", "1.1.0.6");
            // Both sinks are read from static fields for each event, so setting or clearing one
            // takes effect on the next report.
            ToBAppLogImpl appLog = DyPaySdkUtils.appLog;
            if (appLog != null) {
                appLog.onEventV3(event, json);
            }
            IDyPayEventCallback callback = DyPaySdkUtils.eventCallback;
            if (callback != null) {
                // The callback gets the same object the app log was just given, not a copy.
                callback.onEvent(event, json);
            }
        } catch (Throwable ignored) {
        }
    }

    private static JSONObject copy(JSONObject source) {
        JSONObject json = new JSONObject();
        if (source != null) {
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // opt keeps each value's JSON type, and the copy is shallow, so nested objects are
                // shared with the source.
                put(json, key, source.opt(key));
            }
        }
        return json;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            // JSONObject.put throws for NaN or infinite numbers, so such a pair is left out; a
            // null value removes the key.
            json.put(key, value);
        } catch (Exception ignored) {
        }
    }
}
