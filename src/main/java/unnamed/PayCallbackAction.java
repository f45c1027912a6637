/*
 * Calls one of two page-opening routines on the controller, both with FlowStatus.CACHE and the
 * selected app's fallback. It then dismisses the controller's loading view if there is one. As a
 * Task, its work lives in invoke, which returns Kotlin's Unit the way a no-argument Kotlin
 * function does.
 */
package unnamed;

/**
 * Runs when a fresh cached config exists: kind 0 opens the H5 fallback, any other kind the
 * try-continue H5 page, each with the cached fallback; then the loading is dismissed.
 */
public final class PayCallbackAction extends LambdaBase implements Task {
    public final PayFlowController controller;
    public final int kind;

    public PayCallbackAction(PayFlowController controller, int kind) {
        super(0);
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        PayConfig config = controller.payContext.getSelectedApp();
        // With no selected app the fallback is null, and that null is what either page routine
        // receives.
        FallbackConfig fallback = config != null ? config.fallback : null;
        if (kind == 0) {
            PayFlowController.openH5Fallback(controller, FlowStatus.CACHE, fallback);
        } else {
            controller.openTryContinueH5(FlowStatus.CACHE, fallback);
        }
        LoadingHelper loadingHelper = controller.loadingHelper;
        if (loadingHelper != null) {
            loadingHelper.dismiss();
        }
        return kotlin.Unit.INSTANCE;
    }
}
