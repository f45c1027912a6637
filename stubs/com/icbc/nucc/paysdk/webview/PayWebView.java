package com.icbc.nucc.paysdk.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import unnamed.H5WebViewClient;

/**
 * Stand-in for the ICBC bank pay SDK (not served): the bank's web pay page, started with the
 * extra "startB2CParams". The bank's page cannot be had, so nothing is loaded. It holds the page
 * (a), the progress bar (b) and the failure label (c); a(reason) reports a failure and closes.
 */
public class PayWebView extends Activity {
    public View a;
    public View b;
    public String c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        a = new WebView(this);
        // The project's bank page client (type 1) follows the page's loads and failures.
        ((WebView) a).setWebViewClient(new H5WebViewClient(this, 1));
        b = new ProgressBar(this);
        b.setVisibility(View.GONE);
        root.addView(a);
        root.addView(b);
        setContentView(root);
    }

    public void a(String reason) {
        setResult(RESULT_CANCELED, new Intent().putExtra("reason", reason));
        finish();
    }
}
