/*
 * Changes FLAG_SECURE on the window from the UI thread and answers success at once, before the
 * change has run.
 */
package unnamed;

import android.view.WindowManager;

import com.ss.android.dypay.activity.DyPayH5Activity;
import com.ss.android.dypay.webview.JsBridge;

import org.json.JSONObject;

/**
 * setScreenShotEnable {enable}: false marks the window secure, so it cannot be captured.
 */
public class SetScreenShotEnable implements JsHandler {
    @Override
    public void handle(DyPayH5Activity activity, JSONObject params, String callbackId, JsBridge bridge) {
        // A missing enable keeps capture allowed; only an explicit false sets the flag.
        boolean enable = params.optBoolean("enable", true);
        activity.runOnUiThread(() -> {
            if (enable) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        });
        bridge.sendResponse("success", callbackId, new JSONObject());
    }
}
