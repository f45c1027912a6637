/*
 * Declares the single callback through which a finished payment's result map returns to the host.
 */
package com.ss.android.dypay.api;

import java.util.Map;

/**
 * Receives the pay result on the UI thread. The map holds "resultCode", "errorMsg" and "extraParams".
 */
public interface IDyPayResultCallback {
    void onResult(Map<String, String> result);
}
