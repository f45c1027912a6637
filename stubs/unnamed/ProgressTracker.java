package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Stand-in for the CCB bank pay SDK's loading indicator (the SDK is not served): shown
 * while the bank's page loads, hidden when it has loaded, failed or the result arrived.
 */
public final class ProgressTracker {
    public static final ProgressTracker instance = new ProgressTracker();
    private ProgressDialog loading;

    public void onPageStart(Activity activity) {
        reset();
        if (!activity.isFinishing()) {
            loading = ProgressDialog.show(activity, null, "加载中…", true, true);
        }
    }

    public void reset() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }

    public void onResultReceived() {
        reset();
    }
}
