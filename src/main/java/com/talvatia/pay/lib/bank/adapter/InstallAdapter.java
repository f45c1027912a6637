/*
 * Adds tap handling to InstallRateAdapter's plan rows. addModels stores the listener before
 * loading the plans, and each row built by getView reports its plan on a tap, checking it first
 * when checkOnClick is set.
 */
package com.talvatia.pay.lib.bank.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talvatia.pay.http.model.AllInstalRateRes.RateListBean;
import com.talvatia.pay.lib.installpay.adapter.InstallRateAdapter;

import java.util.List;

/**
 * InstallRateAdapter's plan rows, each reporting a tap to a listener; with checkOnClick the tapped
 * plan is also checked.
 */
public class InstallAdapter extends InstallRateAdapter {
    private final boolean checkOnClick;
    private InstallClickListener listener;

    public InstallAdapter(Context context, boolean checkOnClick) {
        super(context);
        this.checkOnClick = checkOnClick;
    }

    public void addModels(List<RateListBean> models, InstallClickListener listener) {
        this.listener = listener;
        addModels(models);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The click handler is set again each time a row is bound, so a recycled view reports the
        // position it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkOnClick) {
                    // Checking first means the listener sees the tapped row already marked.
                    setCheck(position);
                }
                if (listener != null) {
                    listener.click((RateListBean) getItem(position));
                }
            }
        });
        return view;
    }

    public interface InstallClickListener {
        void click(RateListBean rateListBean);
    }
}
