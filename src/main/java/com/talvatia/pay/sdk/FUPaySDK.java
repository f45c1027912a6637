/*
 * Drives a payment from the host's call to its single report. openPayList and startPayType both
 * run prepare, which stores the pay type, order and callback in FUPayManager and sets up HTTP and
 * the WX API. requestOrder then posts a payType to the backend, and the reply's bank_code picks a
 * channel by reflection from CHANNELS. Failures before a channel takes over go through report,
 * which clears the callback so the host hears only once.
 */
package com.talvatia.pay.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.talvatia.pay.dialog.PayTypeDialog;
import com.talvatia.pay.http.HttpUri;
import com.talvatia.pay.http.HttpUtils;
import com.talvatia.pay.http.model.AllPayRes;
import com.talvatia.pay.lib.bank.adapter.BankModel;
import com.talvatia.pay.lib.httplibrary.okhttp.HttpCallback;
import com.talvatia.pay.lib.httplibrary.okhttp.HttpParams;
import com.talvatia.pay.lib.httplibrary.okhttp.HttpStatus;
import com.talvatia.pay.pay.BaseFUPay;
import com.talvatia.pay.utils.LogUtils;
import com.talvatia.pay.utils.ObjectJsonMapper;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's entry: the host sets the environment, then opens the pay list or starts one pay type.
 * The backend answers each order with the bank code of the channel that runs it; the outcome
 * reaches the host's FUPayCallBack once.
 */
public class FUPaySDK {
    /** The channel classes; a bank code that none of them answers to is reported as a failure. */
    private static final String[] CHANNELS = {"com.talvatia.pay.pay.payimpl.DouyinPay",
            "com.talvatia.pay.pay.payimpl.IcbcPay"};
    /**
     * Each row is a bank code and its display name, added to the choice list in this order.
     */
    private static final String[][] PAY_CHOICES = {
            {"DouYinPay", "抖音支付"}, {"CMB", "招商银行"}, {"ICBC", "工商银行"}, {"ABC", "农业银行"},
            {"CCB", "建设银行"}, {"BOC", "中国银行"}, {"UNPAY", "云闪付"}, {"ALIPAYJL", "支付宝"},
            {"WX_MINI_PROGRAM", "微信小程序"}, {"INSTALL_PAY", "分期支付"}};
    /**
     * Set after the first initialisation, so later payments skip HttpUtils.init.
     */
    private static boolean httpInit;

    public static void setPayEnvType(EnvType envType) {
        FUPayManager.getInstance().setPayEnvType(envType);
    }

    /** Kept until a pay starts, when the app context is known and the id is registered with WeChat. */
    public static void initWXApi(String wxAppId) {
        FUPayManager.getInstance().setWxAppId(wxAppId);
    }

    public static void setShowFUResultView(boolean show) {
        FUPayManager.getInstance().setShowFUResultView(show);
    }

    public static void openPayList(final Activity activity, FUPayParamModel model, FUPayCallBack callBack) {
        // prepare runs before the dialog opens, so the callback and order are in place whichever
        // choice the user makes.
        prepare(activity, FUPayType.ALL_PAY, model, callBack);
        List<BankModel> choices = new ArrayList<>();
        for (String[] choice : PAY_CHOICES) {
            choices.add(new BankModel(choice[0], choice[1]));
        }
        new PayTypeDialog(activity, choices, new PayTypeDialog.OnCloseListener() {
            @Override
            public void onClick(BankModel bankModel) {
                requestOrder(activity, bankModel.bankCode);
            }

            @Override
            public void onAddBank() {
                // A new card is paid with quick pay.
                requestOrder(activity, FUPayType.QUICK_PAY.name());
            }
        }).show();
    }

    public static void startPayType(Activity activity, FUPayType payType, FUPayParamModel model, FUPayCallBack callBack) {
        // ALL_PAY is not sent as an order of its own; it is routed to the pay list, which runs
        // prepare itself.
        if (payType == FUPayType.ALL_PAY) {
            openPayList(activity, model, callBack);
            return;
        }
        prepare(activity, payType, model, callBack);
        // The enum name is the payType, e.g. FUPayType.ICBC sends "ICBC".
        requestOrder(activity, payType.name());
    }

    private static void prepare(Activity activity, FUPayType payType, FUPayParamModel model, FUPayCallBack callBack) {
        FUPayManager manager = FUPayManager.getInstance();
        manager.setCurPayType(payType);
        manager.setPayModel(model);
        manager.setFUPayCallBack(callBack);
        if (!httpInit) {
            HttpUtils.init(activity.getApplicationContext());
            httpInit = true;
        }
        // Registration repeats on every prepare once an id is set; with no id, the WX API is never
        // created.
        if (!TextUtils.isEmpty(manager.getWxAppId())) {
            WXAPIFactory.createWXAPI(activity.getApplicationContext(), manager.getWxAppId(), true)
                    .registerApp(manager.getWxAppId());
        }
    }

    /** Asks the backend for the order of a pay type, then hands it to the channel of its bank code. */
    private static void requestOrder(final Activity activity, String payType) {
        // The order is read from FUPayManager when the request is built, so it is the one the last
        // prepare stored.
        final FUPayParamModel model = FUPayManager.getInstance().getPayModel();
        HttpParams params = HttpUtils.getHttpParams();
        params.put("payType", payType);
        HttpUtils.asyncWithUri(HttpUri.ORDER, HttpUtils.getHttpParamJSON(params, model), new HttpCallback() {
            @Override
            public void onResponse(HttpStatus status) {
                if (!status.success) {
                    // A failure without a code is reported as "1", the same code used when no
                    // channel matches.
                    report(false, status.msg, TextUtils.isEmpty(status.code) ? "1" : status.code);
                    return;
                }
                // Only the reply's bank_code picks the channel, not the payType that was sent.
                AllPayRes res = ObjectJsonMapper.fromJson(status.rspJSONObject.toString(), AllPayRes.class);
                BaseFUPay channel = channel(res.bank_code);
                if (channel == null) {
                    report(false, "暂不支持该支付方式", "1");
                    return;
                }
                // From here on, the channel owns reporting. The callback stays set in FUPayManager
                // for a result screen to clear.
                channel.pay(activity, model, res, FUPayManager.getInstance().getFUPayCallBack());
            }
        });
    }

    /**
     * Builds each listed class fresh and returns the first whose bankCode equals the given code. A
     * null code matches nothing, since equals on null is false. A class that cannot be loaded or
     * built is logged and skipped, so "ICBC" still reaches IcbcPay when the first class fails.
     */
    private static BaseFUPay channel(String bankCode) {
        for (String name : CHANNELS) {
            try {
                BaseFUPay channel = (BaseFUPay) Class.forName(name).newInstance();
                if (channel.bankCode().equals(bankCode)) {
                    return channel;
                }
            } catch (Exception e) {
                LogUtils.e("no channel " + name + ": " + e);
            }
        }
        return null;
    }

    /**
     * Reports only while the callback is set and clears it before calling, so any later report,
     * from here or a result screen, is dropped.
     */
    private static void report(boolean success, String msg, String code) {
        FUPayCallBack callBack = FUPayManager.getInstance().getFUPayCallBack();
        if (callBack != null) {
            FUPayManager.getInstance().setFUPayCallBack(null);
            callBack.payResultCallBack(success, msg, code);
        }
    }
}
