/*
 * Switches the title bar on the UI thread and always answers success, even when there is no title
 * bar. A missing show means visible.
 */
package unnamed;

import android.view.View;

import com.ss.android.dypay.activity.DyPayH5Activity;
import com.ss.android.dypay.webview.JsBridge;

import org.json.JSONObject;

/**
 * showNav {show}: shows or hides the native title bar.
 */
public class ShowNav implements JsHandler {
    @Override
    public void handle(DyPayH5Activity activity, JSONObject params, String callbackId, JsBridge bridge) {
        boolean show = params.optBoolean("show", true);
        activity.runOnUiThread(() -> {
            if (activity.titleBar != null) {
                // GONE rather than INVISIBLE, so a hidden bar gives up its layout space.
                activity.titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
        bridge.sendResponse("success", callbackId, new JSONObject());
    }
}
