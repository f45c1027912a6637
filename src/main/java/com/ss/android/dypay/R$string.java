package com.ss.android.dypay;

/**
 * String resource IDs for the dypay loading, dialog, cancel and error texts. The class has no
 * instances.
 */
public final class R$string {
    private R$string() {
    }

    public static int dypay_being_loaded=2131558438;

    public static int dypay_cancel=2131558439;

    public static int dypay_cancel_pay=2131558440;

    public static int dypay_close_text=2131558441;

    public static int dypay_continue=2131558442;

    public static int dypay_download_with_browser=2131558443;

    public static int dypay_dy_pay=2131558444;

    public static int dypay_goto_dy_fail=2131558445;

    public static int dypay_goto_dy_success=2131558446;

    public static int dypay_not_repeat_the_order=2131558447;

    public static int dypay_retain_title=2131558448;

    public static int dypay_system_error=2131558449;
}
