/*
 * Declares the single host callback. Every shown reporter clears it before calling it, so each
 * payment reports once.
 */
package com.talvatia.pay.sdk;

/**
 * Receives a payment's outcome: whether it succeeded, its message, then its result code.
 */
public interface FUPayCallBack {
    void payResultCallBack(boolean isSuccess, String msg, String code);
}
