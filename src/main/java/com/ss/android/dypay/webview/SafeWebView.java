/*
 * A WebView whose loadUrl only passes the call to the superclass; each DyJsWebView holds one.
 */
package com.ss.android.dypay.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * DyJsWebView 内部使用的 WebView
 */
public final class SafeWebView extends WebView {

  @Override
  public final void loadUrl(String url) {
    super.loadUrl(url);
  }

  public SafeWebView(Context context) {
    super(context);
  }
}
