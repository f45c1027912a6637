/*
 * Hosts the payment page in a WebView, driven by intent extras for app id, url, callback id,
 * navigation icon and bar colour. onCreate first registers with the OpenSDK and registers a
 * broadcast receiver, then wires the page bridge (which is given the IWXAPI), the view clients and
 * the status bar, and loads the page. If the app id or url is missing, it starts the app's launch
 * activity and finishes instead. Native code reaches page script through callJsMethod. Resume and
 * pause dispatch a pagevisibilitychange DOM event, and onDestroy tears down the WebView and undoes
 * both registrations.
 */
package com.tencent.msepay.sdk.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zmkj.live.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.Animation;
import unnamed.ContextHelper;
import unnamed.DispatchReceiver;
import unnamed.JsCallRunnable;
import unnamed.Logger;
import unnamed.PayJsInterface;
import unnamed.PayWebChromeClient;
import unnamed.PayWebViewClient;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    public FrameLayout navigationBar;
    public ImageButton backButton;
    public WebView webView;
    public String url;
    public String appId;
    public String callbackId;
    public Bitmap navigationIcon;
    public String navigationBackground;
    public IWXAPI wxApi;
    public DispatchReceiver wxReceiver;

    /**
     * View.post queues the runnable on the UI thread, so callers on any thread can trigger the
     * script call; after onDestroy clears webView, the call only logs.
     */
    public final void callJsMethod(String event, String arg) {
        Logger.debug("WebViewActivity", "callJSMethod, method = " + event + ", params = " + arg);

        if (webView != null) {
            webView.post(new JsCallRunnable(this, event, arg));
        }
    }

    public final void loadUrl() {
        Logger.debug("WebViewActivity", "loadUrl, url = " + url);

        // url is non-null here because onCreate calls this method only after its null check. The
        // special value "debug" enables remote WebView debugging and loads the bundled asset
        // mse-test.html instead of a network page.
        if (!url.equals("debug")) {
            this.webView.loadUrl(url);
        } else {
            WebView.setWebContentsDebuggingEnabled(true);
            String html = "";
            try {
                InputStream inputStream = this.getAssets().open("mse-test.html");
                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    // The asset is read in 1024-byte chunks until read returns -1 at end of
                    // stream.
                    while (true) {
                        int length = inputStream.read(buffer);
                        if (length == -1) {
                            break;
                        }
                        bytes.write(buffer, 0, length);
                    }

                    html = bytes.toString("UTF-8");
                } catch (IOException e) {
                    Logger.error("WebViewActivity", e, "readFromStream");
                    // A read failure leaves html null; a failure to open the asset is logged by
                    // the outer catch, and html keeps its initial value.
                    html = null;
                }
                inputStream.close();
            } catch (Exception e) {
                Logger.error("WebViewActivity", e, "getHtmlData");
            }
            String mimeType = "text/html; charset=" + "UTF-8";
            // The charset is carried in the MIME type so the UTF-8 text decoded above renders
            // correctly.
            webView.loadData(html, mimeType, null);
        }
    }

    public final void regToWx() {
        Logger.info("WebViewActivity", "regToWx, appId = " + appId);

        // The API is created and registered before the bridge is built, so PayJsInterface always
        // receives a registered instance.
        this.wxApi = WXAPIFactory.createWXAPI(this, appId, false);
        this.wxApi.registerApp(appId);

        this.wxReceiver = new DispatchReceiver(1, this);

        // 根据条件注册广播接收器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 onward, registration goes through ContextHelper; earlier versions
            // use the plain Activity overload. Both listen for the same refresh action.
            ContextHelper.registerReceiver(this, this.wxReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        } else {
            this.registerReceiver(this.wxReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            this.finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msepay_webview);

        try {
            appId = getIntent().getStringExtra("appId");
            url = getIntent().getStringExtra("url");
            callbackId = getIntent().getStringExtra("callbackId");
            navigationIcon = getIntent().getParcelableExtra("navigationIcon");
            navigationBackground = getIntent().getStringExtra("navigationBackground");

            // Both extras are required; without either one, no page is set up.
            if (appId != null && url != null) {
                regToWx();

                this.webView = findViewById(R.id.webview);
                this.backButton = findViewById(R.id.back);
                this.navigationBar = findViewById(R.id.navigation_bar);

                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setTextZoom(100);

                webView.addJavascriptInterface(new PayJsInterface(this, this.wxApi), "ReactNativeWebView");
                webView.setWebChromeClient(new PayWebChromeClient());
                webView.setWebViewClient(new PayWebViewClient(this));

                Window w = getWindow();
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.setStatusBarColor(Color.WHITE);
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                // When no icon is passed, the back button keeps its layout image.
                if (this.navigationIcon != null) {
                    this.backButton.setImageBitmap(this.navigationIcon);
                }

                if (this.navigationBackground != null) {
                    // parseColor throws on an unrecognised colour string. That exception is caught
                    // at the outer handler, so the page is never loaded while the activity stays
                    // open.
                    backButton.setBackgroundColor(Color.parseColor(navigationBackground));
                    navigationBar.setBackgroundColor(Color.parseColor(navigationBackground));
                }

                backButton.setOnClickListener(this);

                loadUrl();
            } else {
                try {
                    // Starting the app's launch activity and then finishing means the user never
                    // sees this screen without a page.
                    Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
                    Animation.startActivity(this, launchIntent);
                } catch (Exception e) {
                    Logger.error("e", e, "startMainActivity");
                }

                this.finish();
            }
        } catch (Exception e) {
            Logger.error("WebViewActivity", e, "WebViewActivity onCreate");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
            webView.onResume();
            // Telling the page it is visible again lets its script react, for example by
            // refreshing payment status after returning from another app.
            String javaScript = "var event=new Event('" + "pagevisibilitychange" + "');event.hidden=false;document.dispatchEvent(event);";
            webView.evaluateJavascript(javaScript, null);
        }
    }

    @Override
    public final void onPause() {
        if (webView != null) {
            // The hidden event is dispatched before super.onPause, while the page is still active.
            String javaScript = "var event=new Event('" + "pagevisibilitychange" + "');event.hidden=true;" + "document.dispatchEvent(event);";
            webView.evaluateJavascript(javaScript, null);
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.onPause();
            webView.removeAllViews();
            webView.destroyDrawingCache();
            webView.destroy();
            webView = null;
        }

        // wxApi and wxReceiver stay null when regToWx never ran, as with missing extras, so the
        // checks prevent unregistering something that was never registered.
        if (this.wxApi != null) {
            this.wxApi.unregisterApp();
        }
        if (this.wxReceiver != null) {
            unregisterReceiver(this.wxReceiver);
        }

        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
    }
}
