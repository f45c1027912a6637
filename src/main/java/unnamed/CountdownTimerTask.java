/*
 * A single-shot timeout timer for the loading dialog.
 */
package unnamed;

import android.os.CountDownTimer;

/**
 * Hides the loading dialog when the launch takes longer than the timeout.
 */
public final class CountdownTimerTask extends CountDownTimer {
    public final LoadingHelper helper;

    public CountdownTimerTask(LoadingHelper helper, long timeoutMs) {
        // The interval equals the total, so onTick does nothing useful and onFinish fires once
        // after timeoutMs.
        super(timeoutMs, timeoutMs);
        this.helper = helper;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // The helper's countdown field is cleared before hiding, which drops its hold on this
        // finished timer.
        helper.countdown = null;
        helper.hideLoading();
    }
}
