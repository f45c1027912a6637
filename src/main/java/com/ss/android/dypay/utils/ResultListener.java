package com.ss.android.dypay.utils;

/**
 * Result callback interface, provides three event callbacks.
 */
public interface ResultListener {

    /**
     * ListenerAction calls onFailure for action 0 and onCancel otherwise.
     */
    void onCancel();

    void onSuccess(String payChannel);

    void onFailure();
}
