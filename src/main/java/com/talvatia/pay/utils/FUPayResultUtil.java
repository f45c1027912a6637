/*
 * Runs one order query off the main thread. The order comes from FUPayManager, a new thread makes
 * the blocking call, and the result, with the parsed AllQueryRes when there is one, is posted to
 * the activity's UI thread. Without a stored order, the listener hears at once on the caller's
 * thread.
 */
package com.talvatia.pay.utils;

import android.app.Activity;

import com.talvatia.pay.http.HttpUri;
import com.talvatia.pay.http.HttpUtils;
import com.talvatia.pay.http.model.AllQueryRes;
import com.talvatia.pay.lib.httplibrary.okhttp.HttpParams;
import com.talvatia.pay.lib.httplibrary.okhttp.HttpStatus;
import com.talvatia.pay.lib.quickpay.manager.PayQueryManager;
import com.talvatia.pay.sdk.FUPayManager;
import com.talvatia.pay.sdk.FUPayParamModel;

/**
 * Asks the backend once whether the current order is paid; the answer reaches the listener on
 * the main thread.
 */
public class FUPayResultUtil {

    public static void queryOnceNetResult(final Activity activity, final PayQueryManager.OnPayQueryListener listener) {
        final FUPayParamModel model = FUPayManager.getInstance().getPayModel();
        // The "-1" code and null data tell the listener that no query was made.
        if (model == null) {
            listener.onQueryResult(false, "-1", "无订单信息", null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpParams params = HttpUtils.getHttpParams();
                params.put("mchntCd", model.mchntCd);
                params.put("orderId", model.orderId);
                params.put("orderDate", model.orderDate);
                final HttpStatus status = HttpUtils.syncWithUri(HttpUri.QUERY, params);
                // res stays null when the reply has no data or cannot be mapped; success, code and
                // message still come from the status.
                AllQueryRes res = null;
                if (status.obj != null && status.rspJSONObject != null) {
                    try {
                        res = ObjectJsonMapper.fromJson(status.obj.toString(), AllQueryRes.class);
                    } catch (Exception e) {
                        LogUtils.e("query data: " + e);
                    }
                }
                // Copied into a final local so the UI runnable can read it.
                final AllQueryRes queryRes = res;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryResult(status.success, status.code, status.msg, queryRes);
                    }
                });
            }
        }).start();
    }
}
