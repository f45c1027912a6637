/*
 * Plugs the DyPay SDK into the BaseFUPay interface. pay copies seven order fields from the payment
 * response into the SDK's parameter map and starts DyPay. Whatever the SDK returns,
 * requestOrderResult queries the order once over the network. The shared FUPayManager callback
 * receives the outcome and is set to null after use, and ActivityManager closes the payment
 * activities unless a failed query opens PayResultActivity instead.
 */
package com.talvatia.pay.pay.payimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talvatia.pay.http.model.AllPayRes;
import com.talvatia.pay.http.model.AllQueryRes;
import com.talvatia.pay.lib.bank.activity.PayResultActivity;
import com.talvatia.pay.lib.quickpay.manager.PayQueryManager;
import com.talvatia.pay.pay.BaseFUPay;
import com.talvatia.pay.sdk.FUPayCallBack;
import com.talvatia.pay.sdk.FUPayManager;
import com.talvatia.pay.sdk.FUPayParamModel;
import com.talvatia.pay.utils.ActivityManager;
import com.talvatia.pay.utils.FUPayResultUtil;
import com.ss.android.dypay.api.DyPay;
import com.ss.android.dypay.api.IDyPayResultCallback;

import java.util.HashMap;
import java.util.Map;

public class DouyinPay implements BaseFUPay {
    public DouyinPay() {
    }

    @Override
    public boolean isInstallBankApp(Context context) {
        // Always true; whether the app can be used is checked with DyPay.isDypayAppUsable at pay
        // time instead.
        return true;
    }

    @Override
    public void pay(Activity context, FUPayParamModel payModel, AllPayRes res, FUPayCallBack
            payResultCallBack) {
        try {
            // When the app is not usable, the callback gets failure with code "1" and is then set
            // to null, so a later payment cannot reuse it.
            if (DyPay.isDypayAppUsable(context)) {
                Map<String,String> map = new HashMap<>();
                map.put("appid",res.getOrderJsonKeyValue("appid"));
                map.put("partnerid",res.getOrderJsonKeyValue("partnerid"));
                map.put("prepayid",res.getOrderJsonKeyValue("prepayid"));
                // The SDK's "package" key is filled from the order's signpackage field; the other
                // six keys match their order field names.
                map.put("package",res.getOrderJsonKeyValue("signpackage"));
                map.put("noncestr",res.getOrderJsonKeyValue("noncestr"));
                map.put("timestamp",res.getOrderJsonKeyValue("timestamp"));
                map.put("sign",res.getOrderJsonKeyValue("sign"));
                DyPay dyPay = new DyPay(context);
                // The SDK's result map is not read: every result, success or not, starts a network
                // order query, and that query decides what the caller is told.
                dyPay.pay(map, new IDyPayResultCallback() {
                    @Override
                    public void onResult(Map<String, String> params) {
                        requestOrderResult(context);
                    }
                },true);

            } else {
                if (FUPayManager.getInstance().getFUPayCallBack() != null) {
                    FUPayManager.getInstance().getFUPayCallBack().payResultCallBack(false, "发生异常或未安装抖音APP", "1");
                    FUPayManager.getInstance().setFUPayCallBack(null);//请求完成置空回调
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 抖音支付后查询订单结果
     */
    private void requestOrderResult(final Activity act) {
        FUPayResultUtil.queryOnceNetResult(act, new PayQueryManager.OnPayQueryListener() {
            @Override
            public void onQueryResult(boolean success, String code, String msg, AllQueryRes allQueryRes) {
                // A successful query reports code "8000", clears the callback and closes the
                // payment activities.
                if (success) {
                    if (FUPayManager.getInstance().getFUPayCallBack() != null) {
                        FUPayManager.getInstance().getFUPayCallBack().payResultCallBack(true, "支付成功", "8000");
                        FUPayManager.getInstance().setFUPayCallBack(null);
                    }
                    ActivityManager.getInstance().finishFUActivity();
                } else {
                    // On failure the result page opens only when a pay model exists and
                    // isShowFUResultView is true; otherwise the callback gets code "3" and the
                    // activities close. On the result-page path the callback is not called here
                    // and stays set.
                    if (FUPayManager.getInstance().getPayModel() == null || !FUPayManager.getInstance().isShowFUResultView()) {
                        if (FUPayManager.getInstance().getFUPayCallBack() != null) {
                            FUPayManager.getInstance().getFUPayCallBack().payResultCallBack(false, "请查询支付结果", "3");
                            FUPayManager.getInstance().setFUPayCallBack(null);
                        }
                        ActivityManager.getInstance().finishFUActivity();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(act, PayResultActivity.class).putExtra("isSuccess", success).putExtra("msg", msg).putExtra("code", code)
                                .putExtra("allQueryRes", allQueryRes);
                        act.startActivity(intent);
                    }
                }
            }

            @Override
            public void progress(int index) {
            }
        });
    }

    @Override
    public String bankCode() {
        return "DouYinPay";
    }
}
