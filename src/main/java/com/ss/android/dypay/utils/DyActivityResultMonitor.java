/*
 * Activity monitor that keeps an optional callback. When an activity start reports its request
 * code, it unwraps the callback's delegate and passes that code on.
 */
package com.ss.android.dypay.utils;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;

import unnamed.DelegatingHolder;
import unnamed.MonitorStartCallback;

/**
 * Activity monitor that forwards the request code of started activities to a callback.
 */
public final class DyActivityResultMonitor extends Instrumentation.ActivityMonitor {

    private final ActivityResultCallback callback;

    public DyActivityResultMonitor(ActivityResultCallback callback) {
        this.callback = callback;
    }

    public final ActivityResultCallback getCallback() {
        return this.callback;
    }

    @Override
    public Instrumentation.ActivityResult onStartActivity(Intent intent) {
        return super.onStartActivity(intent);
    }

    @Override
    public final void onStartActivityResult(int requestCode, Bundle options) {
        // A null callback makes this do nothing; otherwise the callback must be a DelegatingHolder
        // whose delegate is a MonitorStartCallback, or the casts fail.
        if (this.callback != null) {
            ((MonitorStartCallback) ((DelegatingHolder) this.callback).delegate).invoke(requestCode);
        }
    }
}
