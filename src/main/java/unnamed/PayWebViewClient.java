/*
 * Decides per navigation whether the WebView keeps the URL. Returning false lets it load in place;
 * returning true stops it after the URL has been offered to another app through a VIEW intent,
 * with the launch status logged.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.msepay.sdk.activity.WebViewActivity;

/** The pay page's client: http(s) loads in place; other schemes (weixin://, alipays://…) go to apps. */
public final class PayWebViewClient extends WebViewClient {
    public final WebViewActivity activity;

    public PayWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The prefix test is case-sensitive and also lets https through.
        if (url.startsWith("http")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Logger.info("WebViewActivity", "shouldOverrideUrlLoading, url = " + url
                + ", status = " + Animation.launch(activity, intent).status);
        return true;
    }
}
