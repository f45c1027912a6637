/*
 * Declares the two outcomes of opening an order's URL: a failure with its reason, or success.
 */
package com.ss.android.dypay.utils;

/**
 * Outcome of opening an order's evoke_url.
 */
public interface OpenUrlCallback {
    void reportFailure(String reason);

    void reportSuccess();
}
