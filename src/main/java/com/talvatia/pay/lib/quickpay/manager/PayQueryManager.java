/*
 * Declares the listener an order query reports to, with its status, code, message and parsed data,
 * plus a progress hook.
 */
package com.talvatia.pay.lib.quickpay.manager;

import com.talvatia.pay.http.model.AllQueryRes;

public class PayQueryManager {
    public interface OnPayQueryListener {
        void onQueryResult(boolean success, String code, String msg, AllQueryRes allQueryRes);

        void progress(int index);
    }
}
