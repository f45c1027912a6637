package com.ss.android.dypay;

/**
 * Animation resource IDs for the dypay screens. The class has no instances.
 */
public final class R$anim {
    private R$anim() {
    }

    public static int dy_pay_activity_add_in_animation=2130771992;

    public static int dy_pay_activity_fade_in_animation=2130771993;

    public static int dy_pay_activity_fade_no_animation=2130771994;

    public static int dy_pay_activity_remove_out_animation=2130771995;
}
