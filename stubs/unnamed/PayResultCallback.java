package unnamed;

import java.util.HashMap;

/**
 * Stand-in for the CCB bank pay SDK's merchant result callback (the SDK is not served): it gets
 * the bank's result as key/value pairs.
 */
public interface PayResultCallback {
    void onCallBackResult(HashMap<String, String> result);
}
