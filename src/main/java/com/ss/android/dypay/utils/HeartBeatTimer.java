/*
 * Drives periodic heart-beats: each tick reports the tracker's current count and then advances it.
 * When the countdown finishes, it stops tracking with a countdown reason.
 */
package com.ss.android.dypay.utils;

import android.os.CountDownTimer;

/**
 * Countdown timer that reports a heart-beat on each tick and cancels tracking when it finishes.
 */
public final class HeartBeatTimer extends CountDownTimer {

    public HeartBeatTimer(HeartBeatTracker tracker, String from, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.tracker = tracker;
        this.from = from;
    }

    public final HeartBeatTracker tracker;
    public final String from;

    @Override
    public final void onFinish() {
        tracker.cancelWithReason("COUNTDOWN_CANCEL", null);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // The post-increment sends the value from before the tick, so the first beats report 0, 1,
        // 2; mask 4 keeps the count and only drops extra params.
        Integer count = tracker.count++;
        HeartBeatTracker.sendHeartBeat(tracker, this.from, count, null, 4);
    }
}
