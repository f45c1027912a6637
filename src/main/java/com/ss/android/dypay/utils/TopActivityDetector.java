/*
 * Holds the state of a top-activity detection: context, watched components, result consumer, a
 * detecting flag and an attempt counter; it has no logic of its own.
 */
package com.ss.android.dypay.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

import unnamed.IntentConsumer;

/**
 * Detector state: watched components, result callback and a main-thread handler.
 */
public final class TopActivityDetector {

    public final Context context;
    public final Set watchedComponents;
    public final Handler mainHandler;
    public final IntentConsumer callback;
    /**
     * Volatile, so a change made on one thread is seen by other threads.
     */
    public volatile boolean detecting;
    public int attempts;

    public TopActivityDetector(Context context, Set watchedComponents, IntentConsumer callback) {
        this.context = context;
        this.watchedComponents = watchedComponents;
        this.callback = callback;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }
}
