/*
 * Declares the one hook through which the SDK's tracking events reach the host, each as a name
 * with JSON parameters.
 */
package com.ss.android.dypay.api;

import org.json.JSONObject;

/**
 * Optional host listener for the SDK's tracking events (set as DyPaySdkUtils.eventCallback).
 */
public interface IDyPayEventCallback {
    void onEvent(String event, JSONObject params);
}
