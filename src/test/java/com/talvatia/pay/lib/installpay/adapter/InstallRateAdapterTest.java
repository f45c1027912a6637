/*
 * Renders two plans through the plan adapter and checks the text built from amounts in cents and
 * the fee of each fee mode. It also checks the check-mark drawable, which only the checked
 * position gets.
 */
package com.talvatia.pay.lib.installpay.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.talvatia.pay.bank.lib.R;
import com.talvatia.pay.http.model.AllInstalRateRes.RateListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Plan rows read "￥amount*N期" with the fee line of their mode and a check mark. */
@RunWith(RobolectricTestRunner.class)
public class InstallRateAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fees are fixed at 300 for the first period and 25 per period, so each test varies only the
     * count, the per-period amount and the fee mode.
     */
    static RateListBean plan(String num, String amt, String feeMode) {
        RateListBean bean = new RateListBean();
        bean.instal_num = num;
        bean.instal_epay_amt = amt;
        bean.instal_fpay_fee = "300";
        bean.instal_epay_fee = "25";
        bean.fee_mode = feeMode;
        return bean;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int checkRes(View row) {
        // Robolectric's shadow records which resource the drawable came from, which is how the two
        // check images are told apart.
        return shadowOf(((ImageView) row.findViewById(R.id.checkIv)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void planTextInBothFeeModesAndCheckMark() {
        InstallRateAdapter adapter = new InstallRateAdapter(context);
        // Fee mode "1" on the first plan and "0" on the second, so one test covers both fee lines.
        adapter.addModels(Arrays.asList(plan("12", "1250", "1"), plan("6", "2000", "0")));
        adapter.setCheck(1);
        FrameLayout parent = new FrameLayout(context);
        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);
        // 1250 cents divided by 100 gives 12.50, followed by the 12 periods.
        assertEquals("￥12.50*12期", text(first, R.id.stagesTv));
        // Mode "1" shows instal_fpay_fee once, so 300 becomes 3.00.
        assertEquals("首期需一次性支付手续费3.00元", text(first, R.id.rateTv));
        assertEquals("￥20.00*6期", text(second, R.id.stagesTv));
        // Mode "0" shows instal_epay_fee for each period, so 25 becomes 0.25.
        assertEquals("含手续费0.25元/期", text(second, R.id.rateTv));
        // setCheck(1) marks only the second row; the first keeps the unchecked image.
        assertEquals(R.drawable.talvatia_install_cb_uncheck, checkRes(first));
        assertEquals(R.drawable.talvatia_install_cb_check, checkRes(second));
    }
}
