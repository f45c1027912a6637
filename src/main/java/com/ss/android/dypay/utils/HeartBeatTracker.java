/*
 * Tracks a heart-beat session and reports it as out_wallet_cashier_rd_heart_beat events. A
 * HeartBeatTimer held in timer advances count on each tick and calls sendHeartBeat. Status
 * callbacks go through handleCallbackResult, which renames linkNode and may stop the session.
 * cancelWithReason ends the session once: it cancels and clears timer, then reports the final
 * count, the duration and a numeric status for the reason. Every event carries the latest
 * linkNode, so a node change shows up in later beats.
 */
package com.ss.android.dypay.utils;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.ss.android.dypay.base.PayRequest;

import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

import unnamed.BundleKeyFunction;
import unnamed.EventReporter;

/**
 * Heart-beat manager, reports link node changes, beats and the reason the heart-beat was cancelled.
 */
public final class HeartBeatTracker {

    /**
     * Last link node written into events; null until handleCallbackResult sets it.
     */
    public String linkNode;
    public long beatIntervalMs;
    public long totalDurationMs;
    /**
     * Non-null while a session runs; cancelWithReason does nothing when it is null.
     */
    public HeartBeatTimer timer;
    /**
     * Beats sent so far, advanced by HeartBeatTimer.onTick and multiplied by beatIntervalMs for
     * beat_duration.
     */
    public int count;

    /**
     * Sends a heart-beat event. Mask bit 2 drops the count, mask bit 4 drops the extra params.
     */
    public static void sendHeartBeat(HeartBeatTracker tracker, String from, Integer count, String extraParams, int mask) {
        // Example: mask 2 from handleCallbackResult drops count, so no count or beat_duration is
        // written and beat_status is 0; mask 4 from the timer keeps count.
        if ((mask & 2) != 0) {
            count = null;
        }
        if ((mask & 4) != 0) {
            extraParams = null;
        }
        JSONObject json = new JSONObject();
        String linkNode = tracker.linkNode;

        try {
            json.put("out_link_node", linkNode);
        } catch (Exception e) {
        }

        try {
            json.put("from", from);
        } catch (Exception e) {
        }

        if (count != null) {
            try {
                json.put("count", count);
            } catch (Exception e) {
            }

            // Count times interval, e.g. count 3 with a 5000 ms interval gives 15000.
            Long duration = count.intValue() * tracker.beatIntervalMs;

            try {
                json.put("beat_duration", duration);
            } catch (Exception e) {
            }
        }

        // Empty extra params are left out rather than written as an empty string.
        if (extraParams != null && extraParams.length() > 0) {
            try {
                json.put("extra_params", extraParams);
            } catch (Exception e) {
            }
        }

        Integer beatStatus = count != null ? 1 : 0;

        try {
            json.put("beat_status", beatStatus);
        } catch (Exception e) {
        }

        EventReporter.report(PayRequest.current, "out_wallet_cashier_rd_heart_beat", json);
    }

    /**
     * Handles a status callback: updates the link node, reports it and stops the heart-beat when asked to.
     */
    public final void handleCallbackResult(int code, Bundle bundle) {
        // With no bundle, or no stopHeartBeat key, the session keeps running.
        boolean shouldCancel;
        if (bundle != null) {
            shouldCancel = bundle.getBoolean("stopHeartBeat", false);
        } else {
            shouldCancel = false;
        }

        String status;
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            // Joins the entries that BundleKeyFunction produces for each key with underscores;
            // limit -1 means nothing is truncated, and an empty bundle gives an empty status.
            status = CollectionsKt.joinToString(keys, "_", "", "", -1, "...", new BundleKeyFunction(5, bundle));
        } else {
            status = "";
        }

        switch (code) {
            case 1000:
                this.linkNode = "CALL_SUCCESS";
                JSONObject json = new JSONObject();

                try {
                    json.put("code", code);
                } catch (Exception e) {
                }

                EventReporter.reportPageEvent("middle_page", "dy_start_success_callback", status, json, null, 48);
                break;
            case 1001:
                this.linkNode = "PULL_START";
                break;
            case 1002:
                this.linkNode = "PULL_END";
                break;
            case 1003:
                this.linkNode = "CASHIER_IMP";
                break;
            // Unknown codes keep their number as the node, e.g. 1005 becomes "1005".
            default:
                this.linkNode = String.valueOf(code);
        }

        // The node beat is sent before any cancel, so it carries the new node and the status as
        // extra params.
        sendHeartBeat(this, "", null, status, 2);
        if (shouldCancel) {
            this.cancelWithReason("DY_NOTIFY_CANCEL", status);
        }
    }

    /**
     * Cancels the heart-beat timer and reports the final event with the cancellation reason.
     */
    public final void cancelWithReason(String reason, String from) {
        if (this.timer != null) {
            CountDownTimer timer = this.timer;

            timer.cancel();
            // Clearing timer here makes repeated calls report nothing.
            this.timer = null;
            int beatStatus;
            // Each known reason maps to a fixed beat_status; any other reason gives -1.
            switch (reason) {
                case "ACTIVITY_DESTROY_CANCEL":
                    beatStatus = 5;
                    break;
                case "ON_ACTIVITY_RESULT_CANCEL":
                    beatStatus = 4;
                    break;
                case "DY_NOTIFY_CANCEL":
                    beatStatus = 2;
                    break;
                case "COUNTDOWN_CANCEL":
                    beatStatus = 3;
                    break;
                default:
                    beatStatus = -1;
                    break;
            }

            JSONObject json = new JSONObject();
            String linkNode = this.linkNode;

            try {
                json.put("out_link_node", linkNode);
            } catch (Exception e) {
            }

            try {
                json.put("count", this.count);
            } catch (Exception e) {
            }

            try {
                json.put("beat_status", beatStatus);
            } catch (Exception e) {
            }

            Long duration = this.count * this.beatIntervalMs;

            try {
                json.put("beat_duration", duration);
            } catch (Exception e) {
            }

            if (from != null && from.length() > 0) {
                try {
                    json.put("extra_params", from);
                } catch (Exception e) {
                }
            }

            EventReporter.report(PayRequest.current, "out_wallet_cashier_rd_heart_beat", json);
        }
    }
}
