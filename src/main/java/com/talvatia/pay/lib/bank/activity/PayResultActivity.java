/*
 * Shows the outcome of an order query. When the screen closes through any path that calls finish,
 * it hands that outcome to the host's callback. The intent extras are read once in onCreate into
 * fields, so finish can still report them later. ActivityManager tracks the screen from onCreate
 * to onDestroy, so a finished payment can close it along with the others.
 */
package com.talvatia.pay.lib.bank.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvatia.pay.bank.lib.R;
import com.talvatia.pay.http.model.AllQueryRes;
import com.talvatia.pay.sdk.FUPayCallBack;
import com.talvatia.pay.sdk.FUPayManager;
import com.talvatia.pay.utils.ActivityManager;
import com.talvatia.pay.utils.StringHelp;

/**
 * Shows an order query's result (extras isSuccess, msg, code, allQueryRes). Closing it reports
 * that result to the host's callback, if it is still set.
 */
public class PayResultActivity extends Activity {
    private boolean success;
    private String msg;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talvatia_activity_pay_result);
        ActivityManager.getInstance().addActivity(this);
        success = getIntent().getBooleanExtra("isSuccess", false);
        msg = getIntent().getStringExtra("msg");
        code = getIntent().getStringExtra("code");
        // A null extra leaves the order line as the layout defines it; only the result and message
        // lines are always set.
        AllQueryRes res = (AllQueryRes) getIntent().getSerializableExtra("allQueryRes");
        ((TextView) findViewById(R.id.resultTv)).setText(success ? "支付成功" : "支付结果未确认");
        ((TextView) findViewById(R.id.msgTv)).setText(msg + "(" + code + ")");
        if (res != null) {
            ((TextView) findViewById(R.id.orderTv)).setText(res.order_id + "  ￥" + StringHelp.formatMoneyFen(res.order_amt));
        }
        findViewById(R.id.finishBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        FUPayCallBack callBack = FUPayManager.getInstance().getFUPayCallBack();
        if (callBack != null) {
            // The callback is cleared before it is called, so a second finish, or another screen
            // reporting, cannot deliver a second result.
            FUPayManager.getInstance().setFUPayCallBack(null);
            callBack.payResultCallBack(success, msg, code);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
