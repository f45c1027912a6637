/*
 * Implements the fetch callback pair for the SDK config: a parse error, a non-zero code, missing
 * data or missing prefs all fold into the failure path. Both paths report a timed result event
 * first and then pass the outcome to the view action.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.dypay.base.PayRequest;
import com.ss.android.dypay.views.DyViewAction;

import org.json.JSONObject;

/**
 * Takes the SDK config reply {"code":0,"data":{...}}: keeps data in prefs under merchant+app with its
 * time, drops the cached copy so the next read parses it, and tells the action whether it worked, on
 * the main thread, since the action opens pages and may end the pay.
 */
public final class ConfigResponseHandler implements DeepLinkCallback {
    public final PaymentInfo info;
    public final DyViewAction action;
    /**
     * Taken when the fetch began; the result event's duration is measured from it.
     */
    public final long startTime;

    public ConfigResponseHandler(PaymentInfo info, DyViewAction action, long startTime) {
        this.info = info;
        this.action = action;
        this.startTime = startTime;
    }

    @Override
    public void reportFetchFailure() {
        // The event is sent at once on this thread, before the action is scheduled on the main
        // thread.
        report(false);
        deliver(Boolean.FALSE);
    }

    @Override
    public void handleFetchResponse(String response) {
        JSONObject data = null;
        try {
            JSONObject reply = new JSONObject(response);
            // A missing code counts as -1, so only an explicit 0 is success; a malformed reply
            // throws and leaves data null.
            if (reply.optInt("code", -1) == 0) {
                data = reply.optJSONObject("data");
            }
        } catch (Exception ignored) {
        }
        SharedPreferences prefs = ConfigStore.getPrefs();
        // This goes through reportFetchFailure, the same path a network failure takes.
        if (data == null || prefs == null) {
            reportFetchFailure();
            return;
        }
        // Plain concatenation: merchant "m1" and app "a2" give "m1a2", stored as
        // "m1a2sdk_conf_info" and "m1a2last_update_time".
        String key = info.merchantId + info.appId;
        // apply updates the in-memory prefs at once and writes to disk later, so a read right
        // after already sees the new data.
        prefs.edit()
                .putString(key + "sdk_conf_info", data.toString())
                .putLong(key + "last_update_time", System.currentTimeMillis())
                .apply();
        // The cache map is locked while the stale entry is removed, so the next lookup for this
        // key parses the stored text again.
        synchronized (ConfigStore.configCache) {
            ConfigStore.configCache.remove(key);
        }
        report(true);
        deliver(Boolean.TRUE);
    }

    private void deliver(Boolean ok) {
        if (action != null) {
            // A new main-looper Handler per call; a null action skips delivery, but the event has
            // already been reported.
            new Handler(Looper.getMainLooper()).post(() -> action.invoke(ok));
        }
    }

    private void report(boolean ok) {
        JSONObject json = new JSONObject();
        try {
            // result is sent as the string "1" or "0", and duration as milliseconds since
            // startTime.
            json.put("result", ok ? "1" : "0");
            json.put("duration", System.currentTimeMillis() - startTime);
        } catch (Exception ignored) {
        }
        EventReporter.report(PayRequest.current, "out_wallet_cashier_sdk_config_result", json);
    }
}
