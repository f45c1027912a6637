/*
 * Drives the card adapter under Robolectric with two cards: one has two plans and a description,
 * the other has neither. It checks each row's text, that a card's plan grid shows only once the
 * card is checked, that a tapped plan reaches the listener as the same object, and that a recycled
 * row is cleared for the next card.
 */
package com.talvatia.pay.lib.installpay.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.talvatia.pay.bank.lib.R;
import com.talvatia.pay.http.model.AllInstalListRes.BankListBean;
import com.talvatia.pay.http.model.AllInstalRateRes.RateListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Card rows read "name(last4)" with their description; the checked row shows its plans, and a tapped plan is picked. */
@RunWith(RobolectricTestRunner.class)
public class InstallBankAdapterTest {
    @Test
    public void rowTextRateGridOnCheckAndPlanPick() {
        Context context = RuntimeEnvironment.getApplication();
        // Records what the listener receives; final so the anonymous listener can add to it.
        final List<RateListBean> picked = new ArrayList<>();
        InstallBankAdapter adapter = new InstallBankAdapter(context, new InstallBankAdapter.OnInstallBankListener() {
            @Override
            public void onInstallPick(RateListBean rateBean) {
                picked.add(rateBean);
            }
        });
        BankListBean card = new BankListBean();
        card.card_nm = "Bank";
        // The expected label shows 5678, the four digits before the "_X" suffix, so the row does
        // not simply take the last four characters.
        card.card_no = "62220212345678_X";
        card.bank_desc = "最高24期";
        // The plans come from InstallRateAdapterTest.plan(); here only their count of two matters,
        // and the second plan is the one tapped.
        card.rate_list = Arrays.asList(InstallRateAdapterTest.plan("3", "100", "0"), InstallRateAdapterTest.plan("6", "50", "0"));
        BankListBean plain = new BankListBean();
        plain.card_nm = "Other";
        // Shorter than four digits, so the label shows the whole "123".
        plain.card_no = "123";
        adapter.addModels(Arrays.asList(card, plain));
        FrameLayout parent = new FrameLayout(context);

        View row = adapter.getView(0, null, parent);
        assertEquals("Bank(5678)", ((TextView) row.findViewById(R.id.tv1)).getText().toString());
        assertEquals("最高24期", ((TextView) row.findViewById(R.id.tv2)).getText().toString());
        GridView grid = row.findViewById(R.id.installGridView);
        // The card is unchecked, so its grid stays hidden even though it has plans.
        assertEquals(View.GONE, grid.getVisibility());
        View other = adapter.getView(1, null, parent);
        assertEquals("Other(123)", ((TextView) other.findViewById(R.id.tv1)).getText().toString());
        // This card has no bank_desc, so its description line is hidden rather than shown empty.
        assertEquals(View.GONE, other.findViewById(R.id.tv2).getVisibility());

        adapter.setCheck(0);
        // Passing the old row as convertView rebinds the same views, so grid still refers to this
        // row's grid.
        row = adapter.getView(0, row, parent);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the 6-period plan, and the click goes to the row view built by the grid's
        // own adapter.
        grid.getAdapter().getView(1, null, grid).performClick();
        assertEquals(1, picked.size());
        // assertSame proves the listener gets the bean held in rate_list itself.
        assertSame(card.rate_list.get(1), picked.get(0));

        // The row, recycled for a checked card without plans, keeps neither the last card's plans nor its line.
        adapter.setCheck(1);
        // This card has no rate_list, so the grid stays visible because the card is checked, but
        // its adapter is reset to null.
        adapter.getView(1, row, parent);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertNull(grid.getAdapter());
        assertEquals(View.GONE, row.findViewById(R.id.lineTv2).getVisibility());
    }
}
