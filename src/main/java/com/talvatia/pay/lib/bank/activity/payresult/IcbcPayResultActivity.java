/*
 * Closes the bank-app round trip. The reply arrives as this screen's intent, PayHelper routes it
 * to onErr or onResp, and both paths end in report. onResp does not take the reply at its word: it
 * asks the backend once through FUPayResultUtil, whose answer comes back on the main thread.
 * report delivers to the host's callback only while it is still set, then finishes every tracked
 * SDK screen, this one included.
 */
package com.talvatia.pay.lib.bank.activity.payresult;

import android.app.Activity;
import android.os.Bundle;

import com.talvatia.pay.http.model.AllQueryRes;
import com.talvatia.pay.lib.quickpay.manager.PayQueryManager;
import com.talvatia.pay.sdk.FUPayCallBack;
import com.talvatia.pay.sdk.FUPayManager;
import com.talvatia.pay.utils.ActivityManager;
import com.talvatia.pay.utils.FUPayResultUtil;

import unnamed.PayErrorInfo;
import unnamed.PayHelper;
import unnamed.PayResult;

/**
 * Receives the bank app's reply. A reply is settled by one order query, as the other channels
 * do; an error is reported as failure "1". Either way the host's callback hears once.
 */
public class IcbcPayResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        // The bank's reply arrives as this activity's intent; handleIntent hands it to onErr or onResp.
        PayHelper.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void onErr(PayErrorInfo error) {
        report(false, error.errorType, "1");
    }

    public void onResp(final PayResult result) {
        FUPayResultUtil.queryOnceNetResult(this, new PayQueryManager.OnPayQueryListener() {
            @Override
            public void onQueryResult(boolean success, String code, String msg, AllQueryRes allQueryRes) {
                if (success) {
                    report(true, "支付成功", "8000");
                } else {
                    // A failed query reports the bank's own tranMsg with code "3"; the query's own
                    // code and message are not passed on.
                    report(false, result.tranMsg, "3");
                }
            }

            @Override
            public void progress(int index) {
            }
        });
    }

    private void report(boolean success, String msg, String code) {
        FUPayCallBack callBack = FUPayManager.getInstance().getFUPayCallBack();
        if (callBack != null) {
            FUPayManager.getInstance().setFUPayCallBack(null);
            callBack.payResultCallBack(success, msg, code);
        }
        // This also closes this screen, since onCreate registered it with ActivityManager.
        ActivityManager.getInstance().finishFUActivity();
    }
}
