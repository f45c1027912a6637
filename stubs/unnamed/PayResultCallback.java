package unnamed;

import java.util.HashMap;

/** Stand-in for the CCB pay SDK's result callback. */
public interface PayResultCallback {
    void onCallBackResult(HashMap<String, String> result);
}
