/*
 * Declares what each pay channel offers. FUPaySDK picks the one whose bankCode equals the
 * backend's bank_code and calls pay with the order. isInstallBankApp tells whether the bank app is
 * on the device.
 */
package com.talvatia.pay.pay;

import android.app.Activity;
import android.content.Context;

import com.talvatia.pay.http.model.AllPayRes;
import com.talvatia.pay.sdk.FUPayCallBack;
import com.talvatia.pay.sdk.FUPayParamModel;

/**
 * A pay channel: runs the order the backend prepared for the bank code it answers to.
 */
public interface BaseFUPay {
    boolean isInstallBankApp(Context context);

    void pay(Activity context, FUPayParamModel payModel, AllPayRes res, FUPayCallBack payResultCallBack);

    String bankCode();
}
