/*
 * Supplies a fresh empty Stack through the Task create method, shared as one singleton.
 */
package com.ss.android.dypay.base;

import java.util.Stack;

import unnamed.LambdaBase;
import unnamed.Task;

public final class StackFactory extends LambdaBase implements Task {
    /**
     * Built with arity 0, since create takes no arguments.
     */
    public static final StackFactory STACK_FACTORY = new StackFactory(0);

    @Override
    public final Object create() {
        return new Stack<>();
    }

    public StackFactory(int arity) {
        super(arity);
    }
}
