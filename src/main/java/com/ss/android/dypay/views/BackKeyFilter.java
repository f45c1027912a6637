package com.ss.android.dypay.views;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes the first back key press so the dialog is not dismissed by it.
 */
public final class BackKeyFilter implements DialogInterface.OnKeyListener {

    /**
     * Both key-down and key-up with zero repeats are consumed. Held-key repeats and other keys
     * pass through.
     */
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }
}
