/*
 * Posts the ready flag, a page_ready timing mark and the spinner's removal to the UI thread as one
 * task. It answers success at once, before that task has run.
 */
package unnamed;

import android.view.View;

import com.ss.android.dypay.activity.DyPayH5Activity;
import com.ss.android.dypay.webview.JsBridge;

import org.json.JSONObject;

/**
 * setPageReady: the page has drawn; the spinner goes away.
 */
public class SetPageReady implements JsHandler {
    @Override
    public void handle(DyPayH5Activity activity, JSONObject params, String callbackId, JsBridge bridge) {
        activity.runOnUiThread(() -> {
            activity.ready = true;
            DyPayH5Activity.markTiming(activity, "page_ready");
            // Either view may be null; each is skipped on its own.
            if (activity.loadingAnimator != null) {
                activity.loadingAnimator.cancel();
            }
            if (activity.loadingView != null) {
                activity.loadingView.setVisibility(View.GONE);
            }
        });
        bridge.sendResponse("success", callbackId, new JSONObject());
    }
}
