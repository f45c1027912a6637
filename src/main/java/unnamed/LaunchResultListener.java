/*
 * Turns the outcome of starting the wallet app into flow actions on the PayFlowController. A
 * successful start reports success with the stored trigger. Either kind of failure is reported
 * first and then sends the flow to checkCacheThenLoad, which loads the H5 cashier.
 */
package unnamed;

import com.ss.android.dypay.utils.ResultListener;

/**
 * How the start of the wallet app went: started (onCancel, through ListenerAction 1), no activity
 * for the intent (onFailure, ListenerAction 0), or another start error (onSuccess with its message,
 * through ErrorListener). A failed start falls back to the H5 cashier.
 */
public final class LaunchResultListener implements ResultListener {
    public final PayFlowController controller;
    /**
     * Passed unchanged to onStartActivitySuccess.
     */
    public final int trigger;

    /**
     * The third argument is ignored.
     */
    public LaunchResultListener(PayFlowController controller, int trigger, int unused) {
        this.controller = controller;
        this.trigger = trigger;
    }

    @Override
    public void onCancel() {
        // Despite its name, this callback is the started path.
        PayFlowController.onStartActivitySuccess(controller, trigger);
    }

    @Override
    public void onSuccess(String message) {
        EventReporter.reportException("start_activity_exception: " + message);
        fallback();
    }

    @Override
    public void onFailure() {
        // Reports the start_activity_not_found event before the fallback.
        PayFlowController.reportMiddlePage(controller, "start_activity_not_found", null, null, 14);
        fallback();
    }

    private void fallback() {
        // Both failure paths end here, with an empty first argument and fresh PayCallbackAction
        // and StateUpdateAction objects for this controller.
        controller.checkCacheThenLoad("", new PayCallbackAction(controller, 0), new StateUpdateAction(controller, 0));
    }
}
