package com.ss.android.dypay.utils;

/**
 * Callback type passed to {@link DyActivityResultMonitor}.
 */
public interface ActivityResultCallback {

}
