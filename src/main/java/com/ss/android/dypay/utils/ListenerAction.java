package com.ss.android.dypay.utils;

import kotlin.Unit;

import unnamed.LambdaBase;
import unnamed.Task;

/**
 * Task that forwards to a {@link ResultListener}: action 0 calls onFailure, any other action calls onCancel.
 */
public final class ListenerAction extends LambdaBase implements Task {

    public ListenerAction(ResultListener listener, int i) {
        super(0);
        this.actionType = i;
        this.listener = listener;
    }

    public final int actionType;
    public final ResultListener listener;

    @Override
    public final Object invoke() {
        int i = this.actionType;

        // Only 0 means failure. Every other value, negatives included, cancels. onSuccess is never
        // called here.
        if (i == 0) {
            this.listener.onFailure();
            return Unit.INSTANCE;
        } else {
            this.listener.onCancel();
            return Unit.INSTANCE;
        }
    }
}
