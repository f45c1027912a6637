/*
 * Callback that receives the DetectionResult of the top-app check.
 */
package unnamed;

import com.ss.android.dypay.utils.DetectionResult;

/**
 * Receives the top-app detection result.
 */
public interface IntentConsumer {
    void onDetected(DetectionResult result);
}
