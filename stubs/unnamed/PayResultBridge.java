package unnamed;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the CCB pay SDK's pay controller: hands the bank's result to the host callback.
 */
public class PayResultBridge {
    public PayResultCallback callback;
    public Activity activity;

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void deliverResult(Map<String, String> result) {
        if (callback != null) {
            callback.onCallBackResult(new HashMap<>(result));
        }
    }

    public static HashMap<String, String> buildResult(String code, String message) {
        HashMap<String, String> result = new HashMap<>();
        result.put("SUCCESS", "false");
        result.put("ERRCODE", code);
        result.put("ERRMSG", message);
        return result;
    }
}
