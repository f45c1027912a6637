/*
 * Relays a payment result to the host and records it. The owner is used as a PayProcessor, whose
 * callback receives the result map first. Then resultCode and errorMsg are reported as code and
 * msg. The processor's PayConfig is looked up by partner and app id if it is not yet cached, and
 * app logs are flushed when that config asks for it.
 */
package com.ss.android.dypay.activity;

import com.ss.android.dypay.api.IDyPayResultCallback;
import com.ss.android.dypay.base.PayRequest;
import com.ss.android.dypay.base.ToBAppLogImpl;
import com.ss.android.dypay.bean.PayInfo;
import com.ss.android.dypay.core.PayProcessor;
import com.ss.android.dypay.miniapplog.DyPaySdkUtils;

import java.util.Map;

import org.json.JSONObject;

import unnamed.ConfigStore;
import unnamed.EventReporter;
import unnamed.PayConfig;

public final class PayResultCallback implements IDyPayResultCallback {

    /** The PayProcessor whose host callback hears the result, or the H5 page a retain dialog belongs to. */
    public final Object owner;

    public PayResultCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Map resultMap) {
        PayProcessor processor = (PayProcessor) this.owner;

        IDyPayResultCallback callback = processor.callback;
        if (callback != null) {
            callback.onResult(resultMap);
        }

        PayRequest payRequest = processor.payRequest;
        JSONObject eventParams = new JSONObject();

        // JSONObject.put with a null value removes the key, so a missing resultCode or errorMsg is
        // left out of the event.
        Object code = resultMap.get("resultCode");
        try {
            eventParams.put("code", code);
        } catch (Exception e) {
        }

        Object msg = resultMap.get("errorMsg");
        try {
            eventParams.put("msg", msg);
        } catch (Exception e) {
        }

        EventReporter.reportPayEvent(payRequest, "out_wallet_rd_dy_pay_result_callback", eventParams);

        PayConfig payConfig = processor.payConfig;
        if (payConfig == null) {
            PayInfo payInfo = processor.payInfo;
            // The looked-up config is cached on the processor even when null; a null result means
            // no flush and a fresh lookup on the next result.
            payConfig = ConfigStore.getConfig(payInfo.partnerId, payInfo.appId);
            processor.payConfig = payConfig;
        }

        // Flush buffered app logs right away when the config asks for it.
        if (payConfig != null && payConfig.config.flushLogImmediately) {
            ToBAppLogImpl toBAppLog = DyPaySdkUtils.appLog;
            if (toBAppLog != null) {
                toBAppLog.flush();
            }
        }
    }
}
