package com.ss.android.dypay;

/**
 * View IDs used in the dypay layouts: brand loading, dialog buttons and dividers, web view and
 * title bar. The class has no instances.
 */
public final class R$id {
    private R$id() {
    }

    public static int dy_brand_loading_iv_logo=2131230854;

    public static int dy_brand_loading_message=2131230855;

    public static int dy_brand_loading_sub_message=2131230856;

    public static int dy_brand_loading_view_root_layout=2131230857;

    public static int dy_pay_back_view=2131230858;

    public static int dy_pay_dialog_title=2131230859;

    public static int dy_pay_iv_loading=2131230860;

    public static int dy_pay_loading_view=2131230861;

    public static int dy_pay_op_cancel=2131230862;

    public static int dy_pay_op_confirm=2131230863;

    public static int dy_pay_op_middle_divider=2131230864;

    public static int dy_pay_op_top_divider=2131230865;

    public static int dy_pay_titlebar_layout=2131230866;

    public static int dy_pay_webview=2131230867;

    public static int dy_pay_webview_title_bar=2131230868;

    public static int ll_dy_brand_loading=2131230932;
}
