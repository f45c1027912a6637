/*
 * Shared no-op ValueCallback that discards script results, so callers need not handle a return
 * value.
 */
package com.ss.android.dypay.activity;

import android.webkit.ValueCallback;

public final class EmptyValueCallback implements ValueCallback {
    public static final EmptyValueCallback INSTANCE = new EmptyValueCallback();

    @Override
    public final void onReceiveValue(Object value) {
    }
}
