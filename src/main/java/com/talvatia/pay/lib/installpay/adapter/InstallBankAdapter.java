/*
 * List adapter for bank cards with instalment rates. Each row shows the card logo, a name with the
 * card's last four digits, an optional description and, for the checked row only, a nested grid of
 * rates built with InstallAdapter. setCheck marks one row, and a rate tapped in that row's grid
 * goes to OnInstallBankListener. Rows are recycled through a Holder stored in the view tag.
 */
package com.talvatia.pay.lib.installpay.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talvatia.pay.bank.lib.R;
import com.talvatia.pay.http.model.AllInstalListRes.BankListBean;
import com.talvatia.pay.http.model.AllInstalRateRes.RateListBean;
import com.talvatia.pay.lib.bank.activity.GridViewForScrollView;
import com.talvatia.pay.lib.bank.adapter.InstallAdapter;

import java.util.ArrayList;
import java.util.List;

public class InstallBankAdapter extends BaseAdapter {

	private Context mContext;
	private List<BankListBean> models;
	/**
	 * Position of the selected row; -1 means none, which hides every rate grid.
	 */
	private int check = -1;
	private OnInstallBankListener listener;

	public InstallBankAdapter(Context context, OnInstallBankListener listener) {
		super();
		this.mContext = context;
		this.listener = listener;
		models = new ArrayList<>();
	}

	/**
	 * Adds 0.5 before truncating to round; 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);

	}

	public void addModel(BankListBean model) {
		models.add(model);
		notifyDataSetChanged();
	}

	/**
	 * Inserts the batch ahead of the existing rows, unlike addModel, which appends.
	 */
	public void addModels(List<BankListBean> models) {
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
			convertView = View.inflate(mContext, R.layout.talvatia_item_bank, null);
			holder = new Holder();
			holder.img = convertView.findViewById(R.id.img);
			holder.nameTv = convertView.findViewById(R.id.tv1);
			holder.descTv = convertView.findViewById(R.id.tv2);
			holder.rightTv = convertView.findViewById(R.id.tv3);
			holder.checkImg = convertView.findViewById(R.id.checkImg);
			holder.installGridView = convertView.findViewById(R.id.installGridView);
			holder.lineTv2 = convertView.findViewById(R.id.lineTv2);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// A null item leaves the recycled view showing its previous contents.
		final BankListBean bankModel = (BankListBean) getItem(position);
		if (bankModel != null) {
			// The listener returns false in both callbacks, so Glide goes on with its default
			// handling into holder.img.
			Glide.with(mContext).load(bankModel.card_logo).e().listener(new RequestListener<Drawable>() {
				@Override
				public final boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
					return false;
				}

				@Override
				public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
					return false;
				}
			}).into(holder.img);
			// Card numbers may carry a suffix after an underscore, and only the part before it is
			// shown. For 1234567890_X the name reads card_nm(7890); a number of four or fewer
			// digits is shown whole.
			if(!TextUtils.isEmpty(bankModel.card_no)){
				try {
					if (bankModel.card_no.contains("_")) {
						String cardDigits = bankModel.card_no.split("_")[0];
						// A value with nothing after the underscore, such as 1234_, splits into
						// one element, so this index throws and the catch shows only card_nm.
						String bankCardName = bankModel.card_no.split("_")[1];
						// A leading underscore leaves cardDigits empty and shows the name alone.
						if (!TextUtils.isEmpty(cardDigits)) {
							if (cardDigits.length() > 4) {
								holder.nameTv.setText(bankModel.card_nm + "(" + cardDigits.substring(cardDigits.length() - 4)
										+ ")");
							} else {
								holder.nameTv.setText(bankModel.card_nm + "(" + cardDigits + ")");
							}
						} else {
							holder.nameTv.setText(bankModel.card_nm);
						}
					} else {
						if (bankModel.card_no.length() > 4) {
							holder.nameTv.setText(bankModel.card_nm + "(" + bankModel.card_no.substring(bankModel.card_no.length() - 4)
									+ ")");
						} else {
							holder.nameTv.setText(bankModel.card_nm + "(" + bankModel.card_no + ")");
						}
					}
				}catch (Exception e){
					e.printStackTrace();
					holder.nameTv.setText(bankModel.card_nm);
				}
			}else {
				holder.nameTv.setText(bankModel.card_nm);
			}
			if(TextUtils.isEmpty(bankModel.bank_desc)){
				holder.descTv.setVisibility(View.GONE);
			}else {
				holder.descTv.setVisibility(View.VISIBLE);
				holder.descTv.setText(bankModel.bank_desc);
			}
			final List<RateListBean> rateList = bankModel.rate_list;
			// The rate grid gets a new adapter on each bind, and a bank without rates clears it. A
			// pick is forwarded only when both the rate and the listener are non-null.
			if(rateList != null && rateList.size()>0){
				holder.lineTv2.setVisibility(View.VISIBLE);
				InstallAdapter installAdapter = new InstallAdapter(mContext, true);
				holder.installGridView.setAdapter(installAdapter);
				installAdapter.addModels(rateList, new InstallAdapter.InstallClickListener() {
					@Override
					public void click(RateListBean rateListBean) {
						if(rateListBean != null && listener != null){
							listener.onInstallPick(rateListBean);
						}
					}
				});
			} else {
				holder.lineTv2.setVisibility(View.GONE);
				holder.installGridView.setAdapter(null);
			}

			// Cleared on every bind so recycled rows never show stale text.
			holder.rightTv.setText("");
			// Only the checked row shows its rate grid; the others hide it even when rates exist.
			if (check == position) {
				holder.checkImg.setImageResource(R.drawable.talvatia_icon_bank_select);
				holder.installGridView.setVisibility(View.VISIBLE);
			} else {
				holder.checkImg.setImageResource(R.drawable.talvatia_icon_pay_bank_list_choose_false);
				holder.installGridView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	public void setCheck(int check) {
		this.check = check;
		notifyDataSetChanged();
	}

	/**
	 * Replaces all rows but keeps the check position, so it may point at a different bank
	 * afterwards.
	 */
	public void setModels(List<BankListBean> models) {
		this.models.clear();
		this.models.addAll(models);
		notifyDataSetChanged();
	}

	/**
	 * Caches the row's views so findViewById runs once per inflated row.
	 */
	public class Holder {
		private ImageView img;
		private TextView nameTv;
		private TextView descTv;
		private TextView rightTv;
		private ImageView checkImg;
		private GridViewForScrollView installGridView;
		private TextView lineTv2;

		private Holder() {
		}
	}

	public interface OnInstallBankListener{
		void onInstallPick(RateListBean rateBean);
	}
}
