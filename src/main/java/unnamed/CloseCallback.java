/*
 * Handles the page's closeCallback bridge call: acknowledges it, packs the result into an Intent
 * and finishes the activity on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.ss.android.dypay.activity.DyPayH5Activity;
import com.ss.android.dypay.webview.JsBridge;

import org.json.JSONObject;

/**
 * closeCallback {code, msg, extra}: the page's pay result goes back to the entrance and the page closes.
 */
public class CloseCallback implements JsHandler {
    @Override
    public void handle(DyPayH5Activity activity, JSONObject params, String callbackId, JsBridge bridge) {
        bridge.sendResponse("success", callbackId, new JSONObject());
        Intent result = new Intent();
        // A missing code defaults to 1; a missing msg or extra gives an empty string, as optString
        // does.
        result.putExtra("code", params.optInt("code", 1));
        result.putExtra("msg", params.optString("msg"));
        result.putExtra("extra", params.optString("extra"));
        // setResult must come before finish for the caller to receive the result, and the bridge
        // call may arrive off the UI thread.
        activity.runOnUiThread(() -> {
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        });
    }
}
