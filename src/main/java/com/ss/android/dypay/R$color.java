package com.ss.android.dypay;

/**
 * Color resource IDs used by the dypay views. The class has no instances.
 */
public final class R$color {
    private R$color() {
    }

    public static int dypay_black_161823=2131034162;

    public static int dypay_black_161823_opacity_10=2131034163;

    public static int dypay_black_161823_opacity_75=2131034164;

    public static int dypay_blue_04498D=2131034165;

    public static int dypay_red_fe2c55=2131034166;
}
