package unnamed;

import kotlin.Unit;

public final class StateUpdateAction extends AbstractLambda implements TwoArgFunction {
    public final int variant;
    public final PayFlowController controller;

    /**
     * variant 0 opens the H5 fallback, and any other value opens the try-continue H5 page.
     * super(2) sets the arity for the two arguments.
     */
    public StateUpdateAction(PayFlowController payFlowController, int i) {
        super(2);
        this.variant = i;
        this.controller = payFlowController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        PayFlowController payFlowController = this.controller;
        switch (i) {
            case 0:
                PayOrder order = (PayOrder) obj;
                PayOptions options = (PayOptions) obj2;
                PayFlowController.openH5Fallback(payFlowController, order, options);
                // The loading helper is dismissed only after the page is opened, and only if the
                // controller holds one.
                LoadingHelper loadingHelper = payFlowController.loadingHelper;
                if (loadingHelper != null) {
                    loadingHelper.dismiss();
                }
                return Unit.INSTANCE;
            default:
                PayOrder order2 = (PayOrder) obj;
                PayOptions options2 = (PayOptions) obj2;
                payFlowController.openTryContinueH5(order2, options2);
                LoadingHelper loadingHelper2 = payFlowController.loadingHelper;
                if (loadingHelper2 != null) {
                    loadingHelper2.dismiss();
                }
                return Unit.INSTANCE;
        }
    }
}
