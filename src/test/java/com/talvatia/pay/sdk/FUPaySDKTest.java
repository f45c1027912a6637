package com.talvatia.pay.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import paybackend.PayBackendServer;

/** The pay flow against the backend stand-in: the backend's refusal and a pay type with no channel reach the callback once. */
@RunWith(RobolectricTestRunner.class)
public class FUPaySDKTest {
    private final PayBackendServer backend = new PayBackendServer();
    private final List<String> results = new ArrayList<>();
    private final FUPayCallBack callBack = new FUPayCallBack() {
        @Override
        public void payResultCallBack(boolean isSuccess, String msg, String code) {
            results.add(isSuccess + " " + code + " " + msg);
        }
    };

    @Before
    public void start() throws Exception {
        System.setProperty("talvatia.pay.baseUrl", "http://127.0.0.1:" + backend.start(0) + "/");
    }

    @After
    public void stop() {
        System.clearProperty("talvatia.pay.baseUrl");
        backend.stop();
    }

    static FUPayParamModel order(String orderId, long amt) {
        FUPayParamModel model = new FUPayParamModel();
        model.mchntCd = "0002900F0096235";
        model.orderId = orderId;
        model.orderAmt = amt;
        return model;
    }

    void awaitResults(int n) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < n; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void refusedOrderAndChannelLessPayTypeReportFailure() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FUPaySDK.initWXApi("wx0123456789");
        FUPaySDK.startPayType(activity, FUPayType.CMB, order("T1", 0), callBack);
        awaitResults(1);
        FUPaySDK.startPayType(activity, FUPayType.CMB, order("T2", 1250), callBack);
        awaitResults(2);
        assertEquals("false 1003 订单金额错误", results.get(0));
        assertEquals("false 1 暂不支持该支付方式", results.get(1));
        assertEquals(2, results.size());
    }
}
