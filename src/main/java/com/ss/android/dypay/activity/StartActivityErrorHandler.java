/*
 * Function object that reports a failure to start the H5 activity, with a suffix chosen by mode.
 * Given "timeout", CONTINUE_PAY_HANDLER reports "start_activity_exception: timeout with h5 intent
 * by continue pay".
 */
package com.ss.android.dypay.activity;

import kotlin.Unit;

import unnamed.EventReporter;
import unnamed.LambdaBase;
import unnamed.OnInvokeFunction;

public final class StartActivityErrorHandler extends LambdaBase implements OnInvokeFunction {

    public static final StartActivityErrorHandler DEFAULT_HANDLER = new StartActivityErrorHandler(1, 0);
    public static final StartActivityErrorHandler CONTINUE_PAY_HANDLER = new StartActivityErrorHandler(1, 1);

    public final int mode;

    public StartActivityErrorHandler(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object msgObj) {
        // The argument is cast to String, and any mode other than 0 gets the continue-pay wording.
        String msg = "start_activity_exception: " + ((String) msgObj) + " with h5 intent";
        if (mode == 0) {
            msg += " by default";
        } else {
            msg += " by continue pay";
        }

        EventReporter.reportException(msg);
        return Unit.INSTANCE;
    }
}
