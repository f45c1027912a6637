/*
 * Runnable that calls a named JavaScript function in the activity's WebView, passing one string
 * argument. JSONObject.quote turns the argument into a string literal.
 */
package unnamed;

import android.webkit.WebView;

import com.tencent.msepay.sdk.activity.WebViewActivity;

import org.json.JSONObject;

/** Calls the page's function {@code event} with {@code arg} as a string (see WebViewActivity.callJsMethod). */
public final class JsCallRunnable implements Runnable {
    public final WebViewActivity activity;
    public final String event;
    public final String arg;

    public JsCallRunnable(WebViewActivity activity, String event, String arg) {
        this.activity = activity;
        this.event = event;
        this.arg = arg;
    }

    @Override
    public void run() {
        // The view can be null, and then the call is dropped without error.
        WebView webView = activity.webView;
        if (webView != null) {
            // quote adds the quotes and escapes, so "onPay" with arg a"b runs onPay("a\"b"). The
            // JavaScript result is ignored, and the platform needs this on the WebView's thread.
            webView.evaluateJavascript(event + "(" + JSONObject.quote(arg) + ")", null);
        }
    }
}
