/*
 * Dialog that lists BankModel choices and reports a pick or an add-bank tap to an OnCloseListener.
 * onCreate sets the layout and then wires the views in initView; show() stretches the window to
 * full width.
 */
package com.talvatia.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talvatia.pay.bank.lib.R;
import com.talvatia.pay.lib.bank.activity.ListViewForScrollView;
import com.talvatia.pay.lib.bank.adapter.BankModel;
import com.talvatia.pay.lib.bank.adapter.BankTypeAdapter;

import java.util.List;

public class PayTypeDialog extends Dialog{

	private Context mContext;
	private ImageView closeImageView;
	private ListViewForScrollView listView;
	private RelativeLayout addBankRl;

	public PayTypeDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * Only the three-argument constructor sets list and listener; the others leave both null.
	 */
	private List<BankModel> list;
	private OnCloseListener listener;
	public PayTypeDialog(Context context, List<BankModel> list, OnCloseListener listener){
		super(context, R.style.Dialog);
		this.mContext = context;
		this.list = list;
		this.listener = listener;
	}
	
	public PayTypeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
	}

	/**
	 * Runs after setContentView in onCreate, since the lookups below need the inflated layout.
	 */
	public void initView() {
		closeImageView = findViewById(R.id.closeImageView);
		listView = findViewById(R.id.listView);
		addBankRl = findViewById(R.id.addBankRl);

		final BankTypeAdapter bankTypeAdapter = new BankTypeAdapter(mContext);
		listView.setAdapter(bankTypeAdapter);
		bankTypeAdapter.addModels(list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks the row, passes list.get(position) to the listener, then closes; with a
				// null list a tap only moves the check mark and the dialog stays open.
				bankTypeAdapter.setCheck(position);
				if(list != null){
					BankModel model = list.get(position);
					if(listener != null){
						listener.onClick(model);
					}
					dismiss();
				}
			}
		});

		closeImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		addBankRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onAddBank();
				}
				dismiss();
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talvatia_dialog_paytype);
		// Outside taps are ignored, leaving a row, the close icon or the add-bank row as the
		// on-screen ways to end it.
		setCanceledOnTouchOutside(false);
		initView();
	}
	
	@Override
	public void show() {
		// A failure to show is only printed, and the layout params below are still applied.
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set after super.show() so the window fills the available width and wraps its content
		// height.
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.getWindow().setAttributes(lp);
	}

	/**
	 * The dialog dismisses itself after calling either method.
	 */
	public interface OnCloseListener{
		void onClick(BankModel bankModel);
		void onAddBank();
	}
}
