/*
 * Wraps the DyPaySdkUtils logging channel for the payment SDK: setting it up, reading the device
 * id, queueing events and flushing them. Each public method swallows every Throwable, so logging
 * can never break a payment flow. Calls that need the dispatcher check DyPaySdkUtils.logDispatcher
 * first and do nothing, or return an empty id, while it is null. initMiniAppLog should therefore
 * run before the other methods matter.
 */
package com.ss.android.dypay.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ss.android.dypay.miniapplog.CounterHolder;
import com.ss.android.dypay.miniapplog.DyPaySdkUtils;

import org.json.JSONObject;

import unnamed.AppContextHolder;
import unnamed.DeviceInfoProvider;

public final class ToBAppLogImpl {
    public void initMiniAppLog(Context context) {
        try {
            // Configuration handed to DyPaySdkUtils.init once its value is set below.
            CounterHolder counterHolder = new CounterHolder();
            if (TextUtils.isEmpty("outer_pay")) {
                Log.e("mini_applog_InitConfig", "channel is empty, please check!!!");
            }
            counterHolder.value = 101000690;
            // Without a context the SDK is never initialised, and later calls see a null
            // dispatcher.
            if (context != null) {
                DyPaySdkUtils.init(context, counterHolder);
                String prefixedDeviceId = DyPaySdkUtils.getPrefixedDeviceId();
                // The dispatcher may still be null if init failed quietly, so it is checked before
                // use.
                AppContextHolder appContextHolder = DyPaySdkUtils.logDispatcher;
                if (appContextHolder != null) {
                    DeviceInfoProvider deviceInfoProvider = appContextHolder.deviceInfoProvider;
                    String currentUserId = deviceInfoProvider.getUserUniqueId();
                    // Store the new user id when it changed and the provider accepts it
                    if (((TextUtils.isEmpty(prefixedDeviceId) && !TextUtils.isEmpty(currentUserId)) || (!TextUtils.isEmpty(prefixedDeviceId) && !TextUtils.equals(prefixedDeviceId, currentUserId))) && deviceInfoProvider.shouldUpdate(prefixedDeviceId, "user_unique_id")) {
                        // Uses apply, which writes asynchronously, so the value may not be on disk
                        // yet when this returns.
                        deviceInfoProvider.storage.preferences.edit().putString("user_unique_id", prefixedDeviceId).apply();
                    }
                }
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Never returns null: it returns "" when there is no dispatcher or the manager reports a null
     * id.
     */
    public String getDeviceId() {
        String deviceId;
        if (DyPaySdkUtils.logDispatcher != null) {
            deviceId = DyPaySdkUtils.logDispatcher.deviceInfoProvider.deviceIdManager.getDeviceId();
        } else {
            deviceId = "";
        }
        return deviceId != null ? deviceId : "";
    }

    /**
     * Any failure while queueing is dropped, so an event can be lost without notice.
     */
    public void onEventV3(String event, JSONObject params) {
        try {
            DyPaySdkUtils.enqueueLog(event, params);
        }
        catch (Throwable unused) {
        }
    }

    public void flush() {
        try {
            AppContextHolder appContextHolder = DyPaySdkUtils.logDispatcher;
            if (appContextHolder != null) {
                // The arguments null and true are passed through unchanged to the dispatcher.
                appContextHolder.flush(null, true);
            }
        }
        catch (Throwable unused) {
        }
    }
}
