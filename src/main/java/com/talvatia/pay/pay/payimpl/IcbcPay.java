/*
 * Runs orders whose bank code is "ICBC" by passing every field of the backend's order JSON to
 * PayHelper.startIcbcPay. FUPaySDK creates it by reflection, and the reply then arrives at
 * IcbcPayResultActivity rather than through pay's callback argument.
 */
package com.talvatia.pay.pay.payimpl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.talvatia.pay.http.model.AllPayRes;
import com.talvatia.pay.pay.BaseFUPay;
import com.talvatia.pay.sdk.FUPayCallBack;
import com.talvatia.pay.sdk.FUPayParamModel;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import unnamed.PayHelper;

/**
 * Payment channel that hands the order prepared on the server to the ICBC pay SDK. The bank's
 * reply comes back to IcbcPayResultActivity, which settles it with one order query.
 */
public class IcbcPay implements BaseFUPay {
    /**
     * Kept public and without arguments, since FUPaySDK builds channels with Class.newInstance.
     */
    public IcbcPay() {
    }

    @Override
    public boolean isInstallBankApp(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; that
            // exception is how absence is detected.
            context.getPackageManager().getPackageInfo("com.icbc", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void pay(Activity context, FUPayParamModel payModel, AllPayRes res, FUPayCallBack
            payResultCallBack) {
        try {
            // Every field of the order JSON goes to the bank SDK as it is.
            HashMap<String, String> map = new HashMap<>();
            // A null or malformed order_json throws here and falls to the catch, so no bank call
            // starts.
            JSONObject order = new JSONObject(res.order_json);
            Iterator<String> keys = order.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, order.optString(key));
            }
            PayHelper.startIcbcPay(context, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String bankCode() {
        return "ICBC";
    }
}
