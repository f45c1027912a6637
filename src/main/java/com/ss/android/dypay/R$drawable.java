package com.ss.android.dypay;

/**
 * Drawable resource IDs for the dypay dialog, loading view and title bar. The class has no
 * instances.
 */
public final class R$drawable {
    private R$drawable() {
    }

    public static int dypay_bg_dialog=2131165302;

    public static int dypay_bg_loading_view=2131165303;

    public static int dypay_icon_loading_breathe_default=2131165304;

    public static int dypay_icon_loading_circle=2131165305;

    public static int dypay_icon_titlebar_left_arrow=2131165306;
}
