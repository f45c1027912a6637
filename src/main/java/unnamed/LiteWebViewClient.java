/*
 * Keeps web and jsbridge links in the WebView and hands every other URL scheme to the system as a
 * VIEW intent. The page may close after such a launch.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.msepay.sdk.activity.LiteWebViewActivity;

public final class LiteWebViewClient extends WebViewClient {
    public final LiteWebViewActivity owner;
    public final LiteWebViewActivity activity;

    public LiteWebViewClient(LiteWebViewActivity owner, LiteWebViewActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        LiteWebViewActivity liteWebViewActivity = this.activity;
        if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("jsbridge") && !url.startsWith("intent://")) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // The intent starts in a new task, and single-top reuses an activity already at
                // the top of that task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The page closes only when launch status is 1 and owner.finishOnExit is true.
                if (Animation.launch(liteWebViewActivity, intent).status == 1 && this.owner.finishOnExit) {
                    liteWebViewActivity.finish();
                }
                int ignored = LiteWebViewActivity.DEFAULT_VALUE;
                Logger.info("LiteWebViewActivity", "shouldOverrideUrlLoading, url = ".concat(url));
            } catch (Exception e) {
                int ignored = LiteWebViewActivity.DEFAULT_VALUE;
                Logger.error("LiteWebViewActivity", e, "shouldOverrideUrlLoading exception, url = ".concat(url));
            }
            // Returning true stops the WebView from loading the URL itself, even when building or
            // launching the intent threw and the error was only logged.
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
