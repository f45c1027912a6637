package com.ss.android.dypay.views;

import android.view.View;

import com.ss.android.dypay.activity.DyPayH5Activity;
import com.ss.android.dypay.activity.PayResultCallback;

import unnamed.RetainDialog;

/**
 * Click actions: 0 closes the H5 activity from a dialog, 1 reports the retain confirmation,
 * any other action goes back in the H5 activity.
 */
public final class DyClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public DyClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        // target is a RetainDialog for actions 0 and 1, and a DyPayH5Activity otherwise.
        switch (action) {
            case 0: {
                RetainDialog dialog = (RetainDialog) target;
                DyPayH5Activity act = (DyPayH5Activity) ((PayResultCallback) dialog.resultCallback).owner;
                // The activity is finished first, then the close event is tracked and the dialog
                // dismissed.
                act.finish();
                DyPayH5Activity.trackEvent(act, "close", null, 6);
                dialog.dismiss();
                return;
            }
            case 1: {
                RetainDialog dialog = (RetainDialog) target;
                // Tracks the confirmation and dismisses only the dialog; the activity stays open.
                DyPayH5Activity.trackEvent((DyPayH5Activity) ((PayResultCallback) dialog.resultCallback).owner, "retain_click", "confirm", 4);
                dialog.dismiss();
                return;
            }
            default:
                ((DyPayH5Activity) target).onBackPressed();
                return;
        }
    }
}
