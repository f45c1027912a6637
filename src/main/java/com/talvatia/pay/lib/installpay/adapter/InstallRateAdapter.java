/*
 * List adapter for instalment rate options. Each row shows the per-period amount times the period
 * count, plus a fee line whose wording depends on whether the fee is paid once up front or per
 * period. The row at check gets the checked box image. Rows are recycled via a Holder kept in the
 * view tag.
 */
package com.talvatia.pay.lib.installpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.pay.bank.lib.R;
import com.talvatia.pay.http.model.AllInstalRateRes.RateListBean;
import com.talvatia.pay.utils.StringHelp;

import java.util.ArrayList;
import java.util.List;

public class InstallRateAdapter extends BaseAdapter {

	private Context mContext;
	private List<RateListBean> models;
	/**
	 * -1 leaves every row unchecked; setCheck redraws the list.
	 */
	private int check = -1;

	public InstallRateAdapter(Context context) {
		super();
		this.mContext = context;
		models = new ArrayList<>();
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before the int cast, e.g. 3 dp at density 1.5
	 * gives 4.5 + 0.5 = 5.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);

	}

	public void addModel(RateListBean model) {
		models.add(model);
		notifyDataSetChanged();
	}

	/**
	 * New rates go before the existing ones; setModels replaces them instead.
	 */
	public void addModels(List<RateListBean> models) {
		this.models.addAll(0, models);
		notifyDataSetChanged();
	}

	public int getCheck() {
		return check;
	}

	@Override
	public int getCount() {
		return (models == null) ? 0 : models.size();
	}

	@Override
	public Object getItem(int position) {
		return (models == null) ? null : models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.talvatia_item_install_rate, null);
			holder = new Holder();
			holder.installLl = convertView.findViewById(R.id.installLl);
			holder.checkIv = convertView.findViewById(R.id.checkIv);
			holder.stagesTv = convertView.findViewById(R.id.stagesTv);
			holder.rateTv = convertView.findViewById(R.id.rateTv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final RateListBean rateBean = (RateListBean) getItem(position);
		// E.g. a per-period amount formatted as 100.00 and 12 periods reads ￥100.00*12期.
		holder.stagesTv.setText("￥" + StringHelp.formatMoneyFen(rateBean.instal_epay_amt) + "*" + rateBean.instal_num + "期");
		// One-time fee mode shows the first-period fee instal_fpay_fee as a single charge;
		// otherwise the per-period fee instal_epay_fee is shown for each period.
		String rateString = rateBean.isOneTimeFeeMode()?("首期需一次性支付手续费" + StringHelp.formatMoneyFen(rateBean.instal_fpay_fee) + "元"):
				"含手续费" + StringHelp.formatMoneyFen(rateBean.instal_epay_fee) + "元/期";
		holder.rateTv.setText(rateString);

		if (check == position) {
			holder.checkIv.setImageResource(R.drawable.talvatia_install_cb_check);
		} else {
			holder.checkIv.setImageResource(R.drawable.talvatia_install_cb_uncheck);
		}
		return convertView;
	}

	public void setCheck(int check) {
		this.check = check;
		notifyDataSetChanged();
	}

	public void setModels(List<RateListBean> models) {
		this.models.clear();
		this.models.addAll(models);
		notifyDataSetChanged();
	}

	public class Holder {
		private LinearLayout installLl;
		private ImageView checkIv;
		private TextView stagesTv;
		private TextView rateTv;

		private Holder() {
		}
	}
}
