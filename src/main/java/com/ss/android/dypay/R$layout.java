package com.ss.android.dypay;

/**
 * Layout resource IDs for the entrance activity, the H5 page, the dialog, the loading view and the
 * title bar.
 */
public final class R$layout {
    private R$layout() {
    }

    public static int dypay_activity_entrance_layout=2131427364;

    public static int dypay_activity_h5_layout=2131427365;

    public static int dypay_dialog_layout=2131427366;

    public static int dypay_loading_view_layout=2131427367;

    public static int dypay_view_standard_titlebar_layout=2131427368;
}
