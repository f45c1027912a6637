/*
 * Runnable that hands a native message to the page by evaluating a call to
 * DyPayJsBridge.getMessageFromNative in the activity's web view. It discards the result through
 * EmptyValueCallback and does nothing when either web view reference is null.
 */
package com.ss.android.dypay.activity;

import android.webkit.WebView;

import com.ss.android.dypay.webview.DyJsWebView;

import unnamed.TargetAppType;

public final class JsMessageSender implements Runnable {
    public final DyPayH5Activity activity;
    public final String message;

    public JsMessageSender(DyPayH5Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        // Escaped for the single-quoted JS string literal it is placed in.
        String escaped = this.message.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        // Backslashes were doubled before quotes were escaped, so the backslashes added for quotes
        // stay single: it's ends up as getMessageFromNative('it\'s').
        String script = TargetAppType.concat("javascript:DyPayJsBridge.getMessageFromNative('", escaped, "')");
        DyJsWebView jsWebView = this.activity.jsWebView;
        if (jsWebView != null) {
            WebView webView = jsWebView.getWebView();
            if (webView != null) {
                webView.evaluateJavascript(script, EmptyValueCallback.INSTANCE);
            }
        }
    }
}
