/*
 * Feeds the pay list's rows. Models only grow through addModels, and check holds the position of
 * the row drawn with the selected mark.
 */
package com.talvatia.pay.lib.bank.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.pay.bank.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of pay choices; the checked row shows the selected mark.
 */
public class BankTypeAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<BankModel> models = new ArrayList<>();
    /**
     * -1 means no row is checked, since no position ever equals it.
     */
    private int check = -1;

    public BankTypeAdapter(Context context) {
        this.mContext = context;
    }

    /** A null list adds nothing. */
    public void addModels(List<BankModel> list) {
        if (list != null) {
            models.addAll(list);
        }
        // The list is refreshed even when nothing was added.
        notifyDataSetChanged();
    }

    public void setCheck(int check) {
        this.check = check;
        // Redrawing lets the old row drop its mark and the new one show it. An out-of-range
        // position leaves every row unchecked.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so both the name and the mark are set on every call,
        // overwriting what the row showed before.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.talvatia_item_pay_type, null);
        }
        ((TextView) convertView.findViewById(R.id.tv1)).setText(models.get(position).bankName);
        ((ImageView) convertView.findViewById(R.id.checkImg)).setImageResource(check == position
                ? R.drawable.talvatia_icon_bank_select : R.drawable.talvatia_icon_pay_bank_list_choose_false);
        return convertView;
    }
}
