/*
 * Routes WebView callbacks to the host activity picked by type, casting activity to that host's
 * class inside each callback, so the activity given to the constructor must match its type or a
 * ClassCastException follows. Types 0 and 1 turn page loads and errors into host UI: a shared
 * ProgressTracker and an ErrorDialog for 0, and the host's views b and a, field c and method a for
 * 1. Type 2 mostly adds timing marks and event reports around the default handling. Any type other
 * than 0 or 1 reaches the default branches of onPageStarted and onPageFinished, which cast to
 * DyPayH5Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ccb.ifpaysdk.activity.H5PayActivity;
import com.icbc.nucc.paysdk.webview.PayWebView;
import com.ss.android.dypay.activity.DyPayH5Activity;

// Shared client: type 0 serves H5PayActivity, 1 serves PayWebView, 2 serves DyPayH5Activity.
public final class H5WebViewClient extends WebViewClient
{
    /**
     * Fixed at construction and read by every callback to choose its branch.
     */
    public final int type;
    public final Activity activity;

    public H5WebViewClient(Activity activity, int type)
    {
        super();
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onPageCommitVisible(WebView view, String url)
    {
        switch (this.type) {
            case 2:
                // Type 2 records each lifecycle step through markTiming before delegating to the default
                // handling.
                DyPayH5Activity.markTiming((DyPayH5Activity) this.activity, "commit_visible");
                super.onPageCommitVisible(view, url);
                return;
            default:
                super.onPageCommitVisible(view, url);
                return;
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url)
    {
        switch (this.type) {
            case 0:
                // Type 0 skips the default handling and only resets the shared ProgressTracker, as it
                // also does on error.
                ProgressTracker.instance.reset();
                return;
            // Type 1 hides view b here after onPageStarted made it visible, so b shows only while
            // a page is loading.
            case 1:
                super.onPageFinished(view, url);
                Log.i("paySDK", "WebView --- onPageFinished()");
                ((PayWebView) this.activity).b.setVisibility(View.GONE);
                return;
            // Also reached by any type other than 0 and 1, not only type 2.
            default: {
                DyPayH5Activity dyActivity = ((DyPayH5Activity) this.activity);
                DyPayH5Activity.markTiming(dyActivity, "page_finished");
                super.onPageFinished(view, url);
                // Loading view and animator stop only past 80 progress, so a finish at lower progress
                // leaves them as they are.
                if (dyActivity.jsWebView.getProgress() > 80) {
                    if (dyActivity.loadingView != null) {
                        dyActivity.loadingView.setVisibility(View.GONE);
                    }
                    if (dyActivity.loadingAnimator != null) {
                        dyActivity.loadingAnimator.cancel();
                    }
                }
                // ready makes the load-finished event report at most once for this activity, since
                // nothing here clears it.
                if (!dyActivity.ready) {
                    dyActivity.ready = true;
                    DyPayH5Activity.trackEvent(dyActivity, "load_finished", "webview_page_load_finished", 4);
                }
                return;
            }
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        switch (this.type) {
            // Type 0 passes the start to ProgressTracker instead of the default handling;
            // onPageFinished and the older onReceivedError reset the tracker.
            case 0:
                ProgressTracker.instance.onPageStart(((H5PayActivity) this.activity));
                return;
            case 1:
                super.onPageStarted(view, url, favicon);
                Log.i("paySDK", "WebView --- onPageStarted()");
                ((PayWebView) this.activity).b.setVisibility(View.VISIBLE);
                return;
            default:
                DyPayH5Activity.markTiming(((DyPayH5Activity) this.activity), "page_started");
                super.onPageStarted(view, url, favicon);
                return;
        }
    }

    /**
     * Older overload with an int error code. Types 0 and 1 show their failure UI here, while type
     * 2 reacts in the WebResourceRequest overload further down.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        switch (this.type) {
            case 0: {
                ProgressTracker.instance.reset();
                H5PayActivity payActivity = ((H5PayActivity) this.activity);
                // A new dialog is built for each error and shows the description text that the
                // WebView passed in.
                ErrorDialog dialog = new ErrorDialog(payActivity, description);
                dialog.isShowing();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                return;
            }
            // Type 1 hides both views, stores the reason string in c, shows a short failure toast
            // and hands the reason to a. The auth and SSL callbacks repeat these steps with their
            // own reason strings.
            case 1: {
                PayWebView payWebView = ((PayWebView) this.activity);
                payWebView.b.setVisibility(View.GONE);
                payWebView.a.setVisibility(View.GONE);
                payWebView.c = "ReceivedError";
                Toast.makeText(payWebView, "支付失败，请稍后再试。", Toast.LENGTH_SHORT).show();
                payWebView.a(payWebView.c);
                return;
            }
            default:
                super.onReceivedError(view, errorCode, description, failingUrl);
                return;
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm)
    {
        switch (this.type) {
            // Type 1 treats any HTTP auth request as a failure and reports HttpAuthRequestError
            // through the same steps as a load error.
            case 1: {
                PayWebView payWebView = ((PayWebView) this.activity);
                payWebView.b.setVisibility(View.GONE);
                payWebView.a.setVisibility(View.GONE);
                payWebView.c = "HttpAuthRequestError";
                Toast.makeText(payWebView, "支付失败，请稍后再试。", Toast.LENGTH_SHORT).show();
                payWebView.a(payWebView.c);
                return;
            }
            default:
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
                return;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        switch (this.type) {
            case 1: {
                PayWebView payWebView = ((PayWebView) this.activity);
                // Only an SSL error whose URL contains the fixed host prefix goes through the
                // failure report. For any other URL the handler is canceled, so that load stops.
                if (error.getUrl().contains("https://mywap2.icbc.com.cn")) {
                    payWebView.b.setVisibility(View.GONE);
                    payWebView.a.setVisibility(View.GONE);
                    payWebView.c = "SSLError";
                    Toast.makeText(payWebView, "支付失败，请稍后再试。", Toast.LENGTH_SHORT).show();
                    payWebView.a(payWebView.c);
                } else {
                    handler.cancel();
                }
                return;
            }
            default:
                super.onReceivedSslError(view, handler, error);
                return;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
    {
        switch (this.type) {
            // Type 2 marks intercept_request for each request but still returns the default
            // response.
            case 2:
                DyPayH5Activity.markTiming(((DyPayH5Activity) this.activity), "intercept_request");
                return super.shouldInterceptRequest(view, request);
            default:
                return super.shouldInterceptRequest(view, request);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        switch (this.type) {
            case 0: {
                H5PayActivity payActivity = ((H5PayActivity) this.activity);
                // Returning false lets the WebView load http and https URLs itself; returning true
                // tells it this client has taken the URL.
                if ((url.startsWith("http://")) || (url.startsWith("https://"))) {
                    return false;
                } else {
                    // Non-web schemes are handed to an installed app.
                    try {
                        payActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        e.getMessage();
                        ErrorDialog dialog = new ErrorDialog(payActivity, "未检测到相应客户端，请安装后重试。");
                        dialog.isShowing();
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                    return true;
                }
            }
            // Type 1 keeps mailto: and tel: links out of the WebView but opens nothing for them;
            // every other URL loads normally.
            case 1:
                return (url.startsWith("mailto:")) || (url.startsWith("tel:"));
            default:
                return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url)
    {
        switch (this.type) {
            case 2:
                DyPayH5Activity.markTiming(((DyPayH5Activity) this.activity), "intercept_request");
                return super.shouldInterceptRequest(view, url);
            default:
                return super.shouldInterceptRequest(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
    {
        int clientType = this.type;
        // The default handling runs first for every type. Only type 2 then stops the loading and
        // reports the error.
        super.onReceivedError(view, request, error);
        switch (clientType) {
            case 2: {
                DyPayH5Activity dyActivity = ((DyPayH5Activity) this.activity);
                if (dyActivity.loadingView != null) {
                    dyActivity.loadingView.setVisibility(View.GONE);
                }
                if (dyActivity.loadingAnimator != null) {
                    dyActivity.loadingAnimator.cancel();
                }
                // Reports the error's description, or the text "null" when error is null, as a
                // warning.
                EventReporter.reportWarning("DyPayH5Activity_onReceivedError, "
                        .concat(String.valueOf(error != null ? error.getDescription() : null)));
                return;
            }
            default:
                return;
        }
    }
}
