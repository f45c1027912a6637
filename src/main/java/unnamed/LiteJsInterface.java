/*
 * Bridge object for the light page. It reads each posted message as JSON and finishes the activity
 * when the message's type is "close".
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.tencent.msepay.sdk.activity.LiteWebViewActivity;

import org.json.JSONObject;

/** The light page's bridge, {@code window.ReactNativeWebView}: a {@code close} message closes the page. */
public final class LiteJsInterface {
    public final LiteWebViewActivity activity;

    public LiteJsInterface(LiteWebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * The WebView calls this on its own bridge thread, not on the main thread.
     */
    @JavascriptInterface
    public void postMessage(String message) {
        Logger.debug("LiteWebViewActivity", "postMessage, message = ", message);
        try {
            // A message that is not JSON throws and is only logged. A message with no type gives
            // "" and is ignored.
            if ("close".equals(new JSONObject(message).optString("type"))) {
                activity.finish();
            }
        } catch (Exception e) {
            Logger.error("LiteWebViewActivity", e, "postMessage");
        }
    }
}
