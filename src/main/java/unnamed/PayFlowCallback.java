/*
 * Passes two callback interfaces through to one controller. applyTo hands the intent to
 * PayFlowController.fillLaunchIntent, and onDetected stores the flattened top component in
 * controller.unexpectedPage.
 */
package unnamed;

import android.content.Intent;

import com.ss.android.dypay.utils.DetectionResult;

/**
 * Kind 0 fills the wallet app's launch intent; kind 1 keeps the foreign app found on top after
 * the launch, reported later as unexpected_page_info.
 */
public final class PayFlowCallback implements IntentConfigurer, IntentConsumer {
    public final PayFlowController controller;
    public final int kind;

    public PayFlowCallback(PayFlowController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void applyTo(Intent intent) {
        PayFlowController.fillLaunchIntent(controller, intent);
    }

    @Override
    public void onDetected(DetectionResult result) {
        // Only a positive detection with a known component writes unexpectedPage; any other result
        // leaves an earlier value in place.
        if (result.detected && result.topComponent != null) {
            controller.unexpectedPage = result.topComponent.flattenToString();
        }
    }
}
