/*
 * Shows PayTypeDialog over a fresh activity with two bank models and a listener that records its
 * calls, then checks each way out. Picking a row passes that row's own model to onClick, the
 * add-bank row calls onAddBank, and the close icon dismisses with no callback. Every path leaves
 * the dialog closed.
 */
package com.talvatia.pay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.pay.bank.lib.R;
import com.talvatia.pay.lib.bank.adapter.BankModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The pay list shows its rows; a pick, "add bank" and close each end the dialog. */
@RunWith(RobolectricTestRunner.class)
public class PayTypeDialogTest {
    private final List<String> calls = new ArrayList<>();
    private final List<BankModel> list = Arrays.asList(new BankModel("DouYinPay", "抖音支付"), new BankModel("CMB", "招商银行"));

    /**
     * Each call builds a new activity and a new dialog, then idles the main looper so that work
     * posted by show has run before any view is looked up.
     */
    private PayTypeDialog show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayTypeDialog dialog = new PayTypeDialog(activity, list, new PayTypeDialog.OnCloseListener() {
            @Override
            public void onClick(BankModel bankModel) {
                calls.add("pick " + bankModel.bankCode);
                // An identity check: the dialog must hand back the very model at position 1, not a
                // copy of it.
                assertSame(list.get(1), bankModel);
            }

            @Override
            public void onAddBank() {
                calls.add("add");
            }
        });
        dialog.show();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void pickAddBankAndClose() {
        PayTypeDialog dialog = show();
        ListView listView = dialog.findViewById(R.id.listView);
        assertEquals(2, listView.getAdapter().getCount());
        // The row view comes straight from the adapter; tv1 holds the second model's display name.
        TextView row = listView.getAdapter().getView(1, null, listView).findViewById(R.id.tv1);
        assertEquals("招商银行", row.getText().toString());
        // Clicking position 1 must report the pick and dismiss the dialog.
        listView.performItemClick(row, 1, 1);
        assertFalse(dialog.isShowing());

        dialog = show();
        dialog.findViewById(R.id.addBankRl).performClick();
        assertFalse(dialog.isShowing());

        dialog = show();
        dialog.findViewById(R.id.closeImageView).performClick();
        assertFalse(dialog.isShowing());
        // Only the pick and the add were recorded, so closing through the icon reports nothing.
        assertEquals(Arrays.asList("pick CMB", "add"), calls);
    }
}
