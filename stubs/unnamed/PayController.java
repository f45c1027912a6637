package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for the CCB bank pay SDK's pay controller (the SDK is not served; the code also names
 * it PayResultBridge). It holds the merchant's result callback and the pay activity, runs the
 * step queued on it, and hands the bank's result to the callback.
 */
public class PayController {
    public final PayResultCallback callback;
    public Activity activity;
    /** The next step of the pay, run by {@link #runTask()}. */
    public Runnable task;

    public PayController(PayResultCallback callback) {
        this.callback = callback;
    }

    /** A result with the bank's code and message keys, as a failed reply carries them. */
    public static HashMap<String, String> buildResult(String code, String msg) {
        HashMap<String, String> result = new HashMap<>();
        result.put("ERRCODE", code);
        result.put("ERRMSG", msg);
        return result;
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void runTask() {
        if (task != null) {
            task.run();
        }
    }

    /** The merchant hears the result on the main thread. */
    public void deliverResult(HashMap<String, String> result) {
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(6, result, callback));
    }
}
