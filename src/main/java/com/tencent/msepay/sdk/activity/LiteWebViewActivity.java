/*
 * Shows the page named by the "url" extra in a WebView with JavaScript and DOM storage on. The
 * activity passes itself to the page bridge, exposed to script as "ReactNativeWebView", and to
 * both view clients. A white status bar with dark icons frames the page, and the back button
 * finishes the activity. On destroy the WebView is detached, blanked and destroyed before the base
 * class runs, and the field is cleared so that later callbacks skip it.
 */
package com.tencent.msepay.sdk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zmkj.live.R;

import unnamed.LiteJsInterface;
import unnamed.LiteWebChromeClient;
import unnamed.LiteWebViewClient;

public class LiteWebViewActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;

    public ImageButton backButton;
    public WebView webView;
    public String url;
    public TextView titleView;
    /**
     * Set in onCreate from the "isFinish" extra; it is true when the extra is absent.
     */
    public boolean finishOnExit = true;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.msepay_lite_back) {
            this.finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msepay_lite_webview);

        url = getIntent().getStringExtra("url");

        finishOnExit = getIntent().getBooleanExtra("isFinish", true);

        webView = findViewById(R.id.msepay_lite_webview);
        titleView = findViewById(R.id.msepay_lite_title);
        backButton = findViewById(R.id.msepay_lite_back);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Pins page text at 100% so the system font-size setting does not rescale it.
        settings.setTextZoom(100);
        webView.addJavascriptInterface(new LiteJsInterface(this), "ReactNativeWebView");
        webView.setWebChromeClient(new LiteWebChromeClient(this));
        webView.setWebViewClient(new LiteWebViewClient(this, this));

        Window window = getWindow();
        // Drawing system bar backgrounds and clearing translucent status are both needed for
        // setStatusBarColor to apply; the light-status-bar flag switches to dark icons so they
        // stay visible on white.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.WHITE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        backButton.setOnClickListener(this);

        webView.loadUrl(url);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The null check covers callbacks that arrive after onDestroy has cleared the field.
        if (webView != null) {
            webView.resumeTimers();
            webView.onResume();
        }
    }


    @Override
    public final void onDestroy() {
        if (webView != null) {
            // The view is detached first so that it is no longer part of the layout while it is
            // torn down; destroy must be the last WebView call, and nulling the field afterwards
            // stops later code from reaching a destroyed view.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            // Loading a blank page after stopping and disabling JavaScript leaves no page script
            // running before destroy.
            webView.loadUrl("about:blank");
            webView.onPause();
            webView.removeAllViews();
            webView.destroyDrawingCache();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
    }
}
