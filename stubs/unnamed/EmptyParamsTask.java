package unnamed;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the ICBC bank pay SDK's answer to a pay started with no parameters (the SDK is not
 * served): it tells the user, and no pay screen opens.
 */
public class EmptyParamsTask extends Thread {
    private final Activity activity;

    public EmptyParamsTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> Toast.makeText(activity, "支付参数为空", Toast.LENGTH_SHORT).show());
    }
}
