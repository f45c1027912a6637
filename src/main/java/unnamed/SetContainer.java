/*
 * Parses the colour on the calling thread, posts only setBackgroundColor to the UI thread, and
 * answers the bridge at once with success or fail.
 */
package unnamed;

import android.graphics.Color;

import com.ss.android.dypay.activity.DyPayH5Activity;
import com.ss.android.dypay.webview.JsBridge;

import org.json.JSONObject;

/**
 * setContainer {background_color}: the page's container colour, as "#RRGGBB".
 */
public class SetContainer implements JsHandler {
    @Override
    public void handle(DyPayH5Activity activity, JSONObject params, String callbackId, JsBridge bridge) {
        String color = params.optString("background_color");
        boolean ok = false;
        // An empty colour or a missing web view answers fail without parsing.
        if (color.length() > 0 && activity.jsWebView != null) {
            try {
                // An unparsable colour throws IllegalArgumentException before ok is set, so the
                // answer is fail.
                int value = Color.parseColor(color);
                activity.runOnUiThread(() -> activity.jsWebView.setBackgroundColor(value));
                ok = true;
            } catch (IllegalArgumentException ignored) {
            }
        }
        bridge.sendResponse(ok ? "success" : "fail", callbackId, new JSONObject());
    }
}
