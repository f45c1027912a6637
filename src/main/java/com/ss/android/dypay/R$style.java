package com.ss.android.dypay;

/**
 * Style and theme resource IDs for the dypay dialog and activities.
 */
public final class R$style {
    private R$style() {
    }

    public static int Dy_Pay_Dialog_Without_Layer=2131624099;

    public static int Theme_DyPay=2131624246;

    public static int Theme_DyPay_Translucent=2131624247;
}
