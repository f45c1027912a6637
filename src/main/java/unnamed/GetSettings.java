/*
 * Answers the page's getSettings bridge call with one JSON object. It holds a fixed SDK version
 * string, the device id and its prefixed form, and the status-bar height in pixels from
 * ActivityUiUtils. It also adds the lock status of one fixed wallet package when the SDK can read
 * it. The reply always goes back on the call's callbackId with "success", even when some fields
 * could not be filled.
 */
package unnamed;

import com.ss.android.dypay.activity.DyPayH5Activity;
import com.ss.android.dypay.miniapplog.DyPaySdkUtils;
import com.ss.android.dypay.webview.JsBridge;

import org.json.JSONObject;

/**
 * getSettings: the SDK's version, ids, status-bar height and the lock status of the wallet app.
 */
public class GetSettings implements JsHandler {
    @Override
    public void handle(DyPayH5Activity activity, JSONObject params, String callbackId, JsBridge bridge) {
        // Built before the try so that a partial object can still be sent when a lookup throws.
        JSONObject settings = new JSONObject();
        // Any exception stops the filling at that key; keys already put stay in the reply.
        try {
            settings.put("sdk_version", "1.1.0.6");
            settings.put("device_id", DyPaySdkUtils.getDeviceId());
            settings.put("user_unique_id", DyPaySdkUtils.getPrefixedDeviceId());
            settings.put("status_bar_height", ActivityUiUtils.getStatusBarHeight(activity));
            java.util.Map lock = DyPaySdkUtils.getLockStatus(activity, "com.ss.android.ugc.aweme");
            // A null map leaves lock_status out of the reply entirely.
            if (lock != null) {
                settings.put("lock_status", new JSONObject(lock));
            }
        } catch (Exception ignored) {
        }
        // Runs after the try, so the page always gets an answer, and it is always "success".
        bridge.sendResponse("success", callbackId, settings);
    }
}
