/*
 * Two-argument callback bound to a payment flow controller. Variant 0 opens the H5 fallback
 * through the controller's static helper, and any other variant opens the try-continue H5 page.
 * Both then dismiss the controller's loading helper if there is one, and return Unit.
 */
package unnamed;

import kotlin.Unit;

public final class StateUpdateAction extends LambdaBase implements TwoArgFunction, ViewCallback {
    public final int variant;
    public final PayFlowController controller;

    public StateUpdateAction(PayFlowController payFlowController, int variant) {
        // Declares an arity of two to the lambda base.
        super(2);
        this.variant = variant;
        this.controller = payFlowController;
    }

    @Override
    public final Object invoke(Object status, Object fallback) {
        // The arguments must be a FlowStatus and a FallbackConfig, or the casts throw.
        int i = this.variant;
        PayFlowController payFlowController = this.controller;
        switch (i) {
            case 0:
                PayFlowController.openH5Fallback(payFlowController, (FlowStatus) status, (FallbackConfig) fallback);
                LoadingHelper loadingHelper = payFlowController.loadingHelper;
                if (loadingHelper != null) {
                    loadingHelper.dismiss();
                }
                return Unit.INSTANCE;
            default:
                payFlowController.openTryContinueH5((FlowStatus) status, (FallbackConfig) fallback);
                LoadingHelper loadingHelper2 = payFlowController.loadingHelper;
                if (loadingHelper2 != null) {
                    loadingHelper2.dismiss();
                }
                return Unit.INSTANCE;
        }
    }
}
