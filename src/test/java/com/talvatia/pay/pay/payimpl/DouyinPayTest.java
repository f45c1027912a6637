/*
 * Runs the SDK's pay flow under Robolectric against a local pay backend server, with the wallet
 * app faked as an installed package, and records each callback as "isSuccess code msg". A test
 * opens the pay list and picks the wallet row. It then waits for the entrance activity, reads the
 * pay info the backend built and plays the wallet's answer, and the order query that follows
 * decides the reported code. Stopping the backend before that answer makes the query fail. HTTP
 * runs off the main thread, so results are awaited by idling the main looper in a bounded polling
 * loop.
 */
package com.talvatia.pay.pay.payimpl;

import com.ss.android.dypay.DyPayState;
import com.ss.android.dypay.OtherApps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.ss.android.dypay.activity.DyPayEntranceActivity;
import com.talvatia.pay.bank.lib.R;
import com.talvatia.pay.lib.bank.activity.PayResultActivity;
import com.talvatia.pay.sdk.FUPayCallBack;
import com.talvatia.pay.sdk.FUPayManager;
import com.talvatia.pay.sdk.FUPayParamModel;
import com.talvatia.pay.sdk.FUPaySDK;
import com.talvatia.pay.sdk.FUPayType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import paybackend.PayBackendServer;

/** The wallet-app channel in the pay flow: the wallet-app choice of the pay list, ordered from the backend stand-in and settled by one order query. */
@RunWith(RobolectricTestRunner.class)
public class DouyinPayTest {
    /**
     * Package under which the fake wallet app is installed and later deleted.
     */
    private static final String WALLET = "com.ss.android.ugc.aweme";
    private final PayBackendServer backend = new PayBackendServer();
    /**
     * Filled on the main looper by callBack and read only after awaitResults.
     */
    private final List<String> results = new ArrayList<>();
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // The clock moves ahead before any SDK call, since the wallet SDK's duplicate guard
        // measures time from boot.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        // Sends the wallet SDK's config request to a local port where this test starts no server.
        System.setProperty("dypay.configUrl", "http://127.0.0.1:1/conf");
        // start(0) returns the port the server took, and the base url is built from it.
        System.setProperty("talvatia.pay.baseUrl", "http://127.0.0.1:" + backend.start(0) + "/");
        host = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        System.clearProperty("talvatia.pay.baseUrl");
        backend.stop();
        // FUPayManager is a shared instance, so the result-page switch turned off in one test is
        // turned back on for the next.
        FUPayManager.getInstance().setShowFUResultView(true);
        // Clears the wallet SDK's state kept between payments.
        DyPayState.reset();
    }


    /**
     * Polls at most 500 times with 10 ms sleeps, about five seconds, idling the main looper so
     * posted callbacks run. The assert fails on too few results and also on too many.
     */
    private void awaitResults(int n) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < n; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(n, results.size());
    }

    private final FUPayCallBack callBack = new FUPayCallBack() {
        @Override
        public void payResultCallBack(boolean isSuccess, String msg, String code) {
            results.add(isSuccess + " " + code + " " + msg);
        }
    };

    private static FUPayParamModel order(String orderId, long amt) {
        FUPayParamModel model = new FUPayParamModel();
        model.mchntCd = "M1";
        model.orderId = orderId;
        // The amount is in cents; 1250 is used everywhere except in the refused order of 0.
        model.orderAmt = amt;
        return model;
    }

    /** Opens the pay list for an order and picks the wallet-app row, as the host's user does. */
    private void pickWallet(String orderId) {
        FUPaySDK.openPayList(host, order(orderId, 1250), callBack);
        ShadowLooper.idleMainLooper();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Row 0 is the wallet row, and performItemClick runs the list's item listener as a tap
        // would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    /** The backend's order reaches the wallet app (its "package" from the order's signpackage). */
    private void launchWallet() throws Exception {
        // Waits until the backend's order response has led the SDK to start the entrance activity.
        for (int i = 0; i < 500 && shadowOf(host).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // getNextStartedActivity consumes the intent; the entrance activity is built from it, and
        // its own for-result launch of the wallet app is captured.
        entrance = Robolectric.buildActivity(DyPayEntranceActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        launch = shadowOf(entrance).getNextStartedActivityForResult();
        JSONObject payInfo = new JSONObject(Uri.parse(launch.intent.getDataString()).getQueryParameter("payInfo"));
        // The prepay id begins with the merchant code M1 set in order(), and "package" is that id
        // prefixed with "prepay_id=".
        assertTrue(payInfo.getString("prepayid").startsWith("M1"));
        assertEquals("prepay_id=" + payInfo.getString("prepayid"), payInfo.getString("package"));
    }

    private DyPayEntranceActivity entrance;
    private IntentForResult launch;

    private void walletAnswers() {
        // Delivers RESULT_OK with resultCode "0" to the entrance activity, as the wallet app
        // finishing would.
        shadowOf(entrance).receiveResult(launch.intent, Activity.RESULT_OK, new Intent().putExtra("resultCode", "0"));
    }

    /** The backend's refusal, and a pay type with no channel class, reach the callback once. */
    @Test
    public void refusedOrderAndChannelLessPayTypeReportFailure() throws Exception {
        FUPaySDK.initWXApi("wx0123456789");
        // The backend refuses amount 0 with code 1003. The valid second order fails with code 1
        // because CMB has no channel class.
        FUPaySDK.startPayType(host, FUPayType.CMB, order("T1", 0), callBack);
        awaitResults(1);
        FUPaySDK.startPayType(host, FUPayType.CMB, order("T2", 1250), callBack);
        awaitResults(2);
        assertEquals("false 1003 订单金额错误", results.get(0));
        assertEquals("false 1 暂不支持该支付方式", results.get(1));
    }

    @Test
    public void confirmedOrderReports8000AndNoWalletReports1() throws Exception {
        OtherApps.install(host.getPackageManager(), WALLET, 230900, "dypay://aweme");
        pickWallet("D1");
        launchWallet();
        walletAnswers();
        awaitResults(1);
        assertEquals("true 8000 支付成功", results.get(0));

        // With the package deleted, the next wallet pick fails with code 1 without launching
        // anything.
        shadowOf(host.getPackageManager()).deletePackage(WALLET);
        pickWallet("D2");
        awaitResults(2);
        assertEquals("false 1 发生异常或未安装抖音APP", results.get(1));
    }

    @Test
    public void unconfirmedOrderReports3() throws Exception {
        OtherApps.install(host.getPackageManager(), WALLET, 230900, "dypay://aweme");
        // With the result page off, the outcome goes straight to the callback.
        FUPayManager.getInstance().setShowFUResultView(false);
        pickWallet("D3");
        launchWallet();
        // The wallet still answers with success, but the order query after it fails, so the code
        // is 3, unconfirmed.
        backend.stop();
        walletAnswers();
        awaitResults(1);
        assertEquals("false 3 请查询支付结果", results.get(0));
    }

    /** With the result page on, the page shows the query's answer and reports it when closed. */
    @Test
    public void unconfirmedOrderShowsTheResultPage() throws Exception {
        OtherApps.install(host.getPackageManager(), WALLET, 230900, "dypay://aweme");
        pickWallet("D4");
        launchWallet();
        backend.stop();
        walletAnswers();
        Intent page = null;
        // Started activities are kept in one queue: skip the wallet app's.
        for (int i = 0; i < 500 && (page == null || !page.getComponent().getClassName().equals(PayResultActivity.class.getName())); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            page = shadowOf(host).getNextStartedActivity();
        }
        assertEquals(PayResultActivity.class.getName(), page.getComponent().getClassName());
        assertFalse(page.getBooleanExtra("isSuccess", true));
        // With the page on, the callback is held back until the page is closed.
        assertTrue(results.isEmpty());
        PayResultActivity resultPage = Robolectric.buildActivity(PayResultActivity.class, page).setup().get();
        resultPage.findViewById(R.id.finishBtn).performClick();
        // The failed query leaves the code null, and the message carries a "[null]" prefix before
        // the network error text.
        assertEquals("[false null [null]网络请求失败,请检查网络]", results.toString());
        assertTrue(resultPage.isFinishing());
    }
}
