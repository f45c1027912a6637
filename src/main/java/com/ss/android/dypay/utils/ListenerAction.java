package com.ss.android.dypay.utils;

import kotlin.Unit;

import unnamed.LambdaBase;
import unnamed.Task;

/**
 * Task that forwards to a {@link ResultListener}: action 0 calls onFailure, any other action calls onCancel.
 */
public final class ListenerAction extends LambdaBase implements Task {

    public ListenerAction(ResultListener listener, int actionType) {
        super(0);
        this.actionType = actionType;
        this.listener = listener;
    }

    public final int actionType;
    public final ResultListener listener;

    @Override
    public final Object invoke() {
        // Only 0 means failure. Every other value, negatives included, cancels. onSuccess is never
        // called here.
        if (this.actionType == 0) {
            this.listener.onFailure();
            return Unit.INSTANCE;
        } else {
            this.listener.onCancel();
            return Unit.INSTANCE;
        }
    }
}
