/*
 * A ResultReceiver given to the starting wallet app. It reaches the pay controller only through a
 * weak reference, so once the controller is collected, every callback does nothing.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.ss.android.dypay.utils.HeartBeatTracker;

import java.lang.ref.WeakReference;

/**
 * Callbacks the wallet app sends while it starts, on the main thread. Kind 0 hides the loading;
 * kind 1 passes link codes 1000-1003 to the heart-beat, and 1000 marks the start confirmed.
 */
public final class ControllerResultReceiver extends ResultReceiver {
    public final int kind;
    /**
     * Set by the creator after construction; until then, callbacks are ignored.
     */
    public WeakReference controllerRef;

    public ControllerResultReceiver(Handler handler, int kind) {
        // A null handler falls back to the main looper, so onReceiveResult always runs on the main
        // thread.
        super(handler != null ? handler : new Handler(Looper.getMainLooper()));
        this.kind = kind;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        PayFlowController controller = controllerRef != null ? (PayFlowController) controllerRef.get() : null;
        if (controller == null) {
            return;
        }
        // Kind 0 ignores resultCode and resultData; any result just hides the loading.
        if (kind == 0) {
            LoadingHelper loadingHelper = controller.loadingHelper;
            if (loadingHelper != null) {
                loadingHelper.hideLoading();
            }
            return;
        }
        // Code 1000 sets toastSuppressed before the heart-beat sees it, and this class never
        // clears the flag.
        if (resultCode == 1000) {
            controller.toastSuppressed = true;
        }
        ActivityHook hook = controller.activityHook;
        // Every code, not only 1000 to 1003, is forwarded; the untyped slot is cast, so it must
        // hold a HeartBeatTracker.
        if (hook != null && hook.heartBeatTracker != null) {
            ((HeartBeatTracker) hook.heartBeatTracker).handleCallbackResult(resultCode, resultData);
        }
    }
}
