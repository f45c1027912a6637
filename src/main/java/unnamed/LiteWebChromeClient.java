/*
 * WebChromeClient that copies each title the page reports into the activity's title bar.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.msepay.sdk.activity.LiteWebViewActivity;

/** The light page's chrome client: shows the page title in the bar. */
public final class LiteWebChromeClient extends WebChromeClient {
    public final LiteWebViewActivity activity;

    public LiteWebChromeClient(LiteWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // When titleView is null the title is dropped and no exception is thrown.
        if (activity.titleView != null) {
            activity.titleView.setText(title);
        }
    }
}
