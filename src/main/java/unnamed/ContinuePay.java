/*
 * Answers the page's continuePay call and closes the page with an Intent that holds only code 101.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.ss.android.dypay.activity.DyPayH5Activity;
import com.ss.android.dypay.webview.JsBridge;

import org.json.JSONObject;

/**
 * continuePay: the page asks to pay in the wallet app after all; the entrance relaunches it (code 101).
 */
public class ContinuePay extends AbstractPayHelper {
    @Override
    public void handle(DyPayH5Activity activity, JSONObject params, String callbackId, JsBridge bridge) {
        // Unlike closeCallback, the result carries no msg or extra.
        bridge.sendResponse("success", callbackId, new JSONObject());
        Intent result = new Intent().putExtra("code", 101);
        // On the UI thread, setResult runs before finish so the result reaches the caller.
        activity.runOnUiThread(() -> {
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        });
    }
}
