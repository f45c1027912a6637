/*
 * Wraps one SafeWebView in a FrameLayout, created and added by the three-argument constructor, and
 * forwards settings, progress, URL and client setters to it. When attached to a window it applies
 * fixed WebSettings: JavaScript and DOM storage on, file and content access off, UTF-8 default
 * encoding, no saved passwords. Header parameters are held in a public field for other code to
 * read.
 */
package com.ss.android.dypay.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * 包裹一个 WebView，保存 header 参数，并在 attach 时设置默认的 settings
 */
public final class DyJsWebView extends FrameLayout {
  public Map headerParams;
  public final SafeWebView webView;

  public int getProgress() {
    return this.webView.getProgress();
  }

  public WebSettings getSettings() {
    return this.webView.getSettings();
  }

  public String getUrl() {
    String url = this.webView.getUrl();
    // Before any page has loaded the WebView reports no URL, so callers get "" rather than null.
    if (url != null) {
      return url;
    }
    return "";
  }

  public WebView getWebView() {
    return this.webView;
  }

  @Override
  public void onAttachedToWindow() {
    // Runs on every attach, so these values are reapplied after a detach and reattach, replacing
    // any changes made earlier through getSettings.
    super.onAttachedToWindow();
    getSettings().setJavaScriptEnabled(true);
    getSettings().setDefaultTextEncodingName("UTF-8");
    getSettings().setAllowFileAccess(false);
    getSettings().setAllowContentAccess(false);
    getSettings().setDomStorageEnabled(true);
    getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    getSettings().setSavePassword(false);
    getSettings().setAllowFileAccess(false);
    getSettings().setAllowFileAccessFromFileURLs(false);
    getSettings().setAllowUniversalAccessFromFileURLs(false);
    // An HTTPS page loads nothing over HTTP.
    getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    this.webView.setVerticalScrollBarEnabled(true);
  }

  public void setHeaderParams(Map<String, String> map) {
    // A null map keeps whatever map was stored before.
    if (map != null) {
      this.headerParams = map;
    }
  }

  public void setWebChromeClient(WebChromeClient webChromeClient) {
    this.webView.setWebChromeClient(webChromeClient);
  }

  public void setWebViewClient(WebViewClient webViewClient) {
    this.webView.setWebViewClient(webViewClient);
  }

  public DyJsWebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    // The inner view gets only the context; attributeSet and defStyleAttr apply to the frame
    // alone.
    this.webView = new SafeWebView(context);
    addView(this.webView);
  }

  public DyJsWebView(Context context, AttributeSet attributeSet) {
    // 4 & 2 is 0, so attributeSet is kept and the frame gets defStyleAttr 0.
    this(context, attributeSet, 4, 0);
  }

  public DyJsWebView(Context context) {
    // 6 & 2 is 2, so the attribute set becomes null.
    this(context, (AttributeSet) null, 6, 0);
  }

  /**
   * Bit 2 of flags drops attributeSet, and the last argument is ignored. The frame always gets
   * defStyleAttr 0.
   */
  public DyJsWebView(Context context, AttributeSet attributeSet, int flags, int unused) {
    this(context, (flags & 2) != 0 ? null : attributeSet, 0);
  }
}
