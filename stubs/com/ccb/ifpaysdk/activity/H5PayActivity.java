package com.ccb.ifpaysdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import unnamed.H5WebViewClient;

/**
 * Stand-in for the CCB bank pay SDK (not served): its H5 pay page, the activity that hosts the
 * bank's web page. The bank's page cannot be had; it holds an empty page run by the project's
 * web client.
 */
public class H5PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView page = new WebView(this);
        // The project's bank page client (type 0) opens app links and shows the load errors.
        page.setWebViewClient(new H5WebViewClient(this, 0));
        setContentView(page);
    }
}
