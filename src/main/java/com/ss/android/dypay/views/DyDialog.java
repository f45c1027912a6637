package com.ss.android.dypay.views;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain dialog created with a theme.
 */
public final class DyDialog extends Dialog {

    /**
     * A themeResId of 0 uses the context's default dialog theme.
     */
    public DyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
