/*
 * Holds an order's identifiers as plain public strings. Because each starts as an empty string, a
 * field the host never supplied reads as empty rather than null.
 */
package com.ss.android.dypay.bean;

/**
 * The order fields the flow reads from the host's pay parameters; every field defaults to "".
 */
public final class PayInfo {
    public String appId = "";
    public String partnerId = "";
    public String prepayId = "";
    public String orderId = "";
    public String tradeNo = "";
    public String preEntrustwebId = "";
    public String payscoreApplyToken = "";
}
