package com.ss.android.dypay.miniapplog;

/**
 * Mutable int holder.
 */
public final class CounterHolder {

    /**
     * Not volatile and unguarded, so cross-thread use needs outside synchronization.
     */
    public int value;

}
