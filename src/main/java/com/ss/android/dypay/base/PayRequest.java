/*
 * Holds one payment attempt: ids, start time in milliseconds, the caller's parameters and extra
 * report fields, with the static current pointing at the last accepted request.
 */
package com.ss.android.dypay.base;

import java.util.LinkedHashMap;

public final class PayRequest {
    public static PayRequest current;
    public final String orderId;
    public final String partnerId;
    public final String appId;
    public final long startTime;
    /**
     * Stored by reference, so later puts into the passed map show up here.
     */
    public final LinkedHashMap params;
    public final LinkedHashMap extraInfo;

    public PayRequest(String orderId, String partnerId, String appId, long startTime, LinkedHashMap params,
                      LinkedHashMap extraInfo) {
        this.orderId = orderId;
        this.partnerId = partnerId;
        this.appId = appId;
        this.startTime = startTime;
        this.params = params;
        this.extraInfo = extraInfo;
    }
}
