/*
 * Drives MainActivity's method channel "com.android.fuiousdk" from the Dart side through the
 * engine's DartExecutor, in the way the Flutter code would call it. Replies are kept as strings in
 * answers, and each event the activity sends on "sdkEvents" is kept in events. For the pay tests,
 * the local backend is started and the pay base URL property is pointed at it, and a target app is
 * put into the package manager. The test then pumps the main looper until an activity start or an
 * event shows up. After each test the base URL property is cleared and the pay environment is set
 * back to DEV, because FUPayManager is a shared singleton and its state would otherwise carry into
 * the next test.
 */
package com.zmkj.live;

import com.ss.android.dypay.OtherApps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.talvatia.pay.LMAppConfig;
import com.talvatia.pay.bank.lib.R;
import com.talvatia.pay.lib.bank.activity.payresult.IcbcPayResultActivity;
import com.talvatia.pay.sdk.EnvType;
import com.talvatia.pay.sdk.FUPayManager;
import com.ss.android.dypay.activity.DyPayEntranceActivity;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import paybackend.PayBackendServer;

/** The Dart side's calls on the pay channels, through MainActivity as the app joins it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Local HTTP server for the pay tests. It is started on port 0 and its start call returns the
     * port it actually bound.
     */
    private final PayBackendServer backend = new PayBackendServer();
    /**
     * One entry per channel reply, in arrival order. A success adds the result as a string, an
     * error adds its code, and a missing method adds "notImplemented", so a whole run can be
     * compared as one list string.
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * Events the activity pushed on "sdkEvents", in arrival order. The pay tests cast each one to
     * a map and read "code", "isSuc" and "orderId".
     */
    private final List<Object> events = new ArrayList<>();
    private MainActivity activity;
    private DartExecutor dart;

    @Before
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume, so the Flutter engine
        // exists before it is read on the next line.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
        // Subscribing with null arguments starts the activity's event stream. Every later success
        // on the sink lands in events.
        dart.listen("sdkEvents", null, new EventChannel.EventSink() {
            @Override public void success(Object event) { events.add(event); }
        });
    }

    @After
    public void stop() {
        // Only the pay tests set this property. Clearing it keeps a later test from reaching a
        // backend that has already stopped.
        System.clearProperty("talvatia.pay.baseUrl");
        // The environment lives on the FUPayManager singleton, so each test must start from DEV,
        // whatever changedEnv or autoInit set before.
        FUPayManager.getInstance().setPayEnvType(EnvType.DEV);
    }

    private void call(String method, Map<String, Object> args) {
        // The reply callbacks only append to answers. A test that reads answers right after call
        // relies on the reply having already been delivered by the time invokeMethod returns.
        dart.invokeMethod("com.android.fuiousdk", method, args, new MethodChannel.Result() {
            @Override public void success(Object result) { answers.add(String.valueOf(result)); }
            @Override public void error(String code, String msg, Object details) { answers.add(code); }
            @Override public void notImplemented() { answers.add("notImplemented"); }
        });
    }

    /**
     * Builds a map from alternating keys and values, e.g. ("env","2","wxAppId","wx1") gives
     * {env=2, wxAppId=wx1}. With an odd count, the last key reads kv[i + 1] past the end and
     * throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> args(String... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    @Test
    public void changedEnvPicksTheEnvironmentAndItsBaseUrl() {
        // "0" selects PRO with the production base URL, "2" selects UAT, and the unknown "7" falls
        // back to DEV with the test base URL. Each switch answers with the same success text.
        call("changedEnv", args("env", "0"));
        assertEquals(EnvType.PRO, FUPayManager.getInstance().getPayEnvType());
        assertEquals("https://pay-prod.example/", LMAppConfig.getAllBaseUrl());
        call("changedEnv", args("env", "2"));
        assertEquals(EnvType.UAT, FUPayManager.getInstance().getPayEnvType());
        call("changedEnv", args("env", "7"));
        assertEquals(EnvType.DEV, FUPayManager.getInstance().getPayEnvType());
        assertEquals("https://pay-test.example/", LMAppConfig.getAllBaseUrl());
        assertEquals("[切换成功, 切换成功, 切换成功]", answers.toString());
    }

    @Test
    public void autoInitRegistersTheWeChatIdAndSetsTheEnvironment() {
        // One autoInit call both sets the environment from "env" and keeps "wxAppId" on the
        // manager, then answers once.
        call("autoInit", args("env", "2", "wxAppId", "wx1"));
        assertEquals("[初始化完成]", answers.toString());
        assertEquals(EnvType.UAT, FUPayManager.getInstance().getPayEnvType());
        assertEquals("wx1", FUPayManager.getInstance().getWxAppId());
    }

    @Test
    public void goPayThroughThePayListAndTheWalletApp() throws Exception {
        // The wallet SDK's duplicate guard measures from boot; a device has been up far longer.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        // backend.start(0) returns the bound port, so the base URL always names a free local port.
        System.setProperty("talvatia.pay.baseUrl", "http://127.0.0.1:" + backend.start(0) + "/");
        // Sends the wallet SDK's config fetch to a local port the test does not serve.
        System.setProperty("dypay.configUrl", "http://127.0.0.1:1/conf");
        // Registers the wallet app with a version code and a scheme, so the SDK treats it as
        // installed.
        OtherApps.install(activity.getPackageManager(), "com.ss.android.ugc.aweme", 230900, "dypay://aweme");
        call("goPay", args("payType", "0", "mchntCd", "M1", "orderId", "O1", "amt", "100"));
        // Lets the activity's posted work run, so the pay-type dialog is showing before it is
        // read.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listView);
        assertTrue(list.getAdapter().getCount() > 0);
        // Clicking row 0 chooses the first pay route. This starts work that ends in an activity
        // start.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Intent entranceIntent = null;
        // Polls up to 500 times with 10 ms sleeps, about five seconds, because the start only
        // comes after work that does not run on the main looper.
        for (int i = 0; i < 500 && entranceIntent == null; i++) {
            ShadowLooper.idleMainLooper();
            entranceIntent = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(DyPayEntranceActivity.class.getName(), entranceIntent.getComponent().getClassName());
        // Building the entrance activity from the captured intent makes it launch the wallet for a
        // result. That launch is read on the next line.
        DyPayEntranceActivity entrance = Robolectric.buildActivity(DyPayEntranceActivity.class, entranceIntent).setup().get();
        IntentForResult launch = shadowOf(entrance).getNextStartedActivityForResult();
        // A RESULT_OK reply carrying resultCode "0" is what leads to the event with code "8000",
        // isSuc "true" and the order id from the goPay arguments.
        shadowOf(entrance).receiveResult(launch.intent, Activity.RESULT_OK, new Intent().putExtra("resultCode", "0"));
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        Map<?, ?> event = (Map<?, ?>) events.get(0);
        assertEquals("8000", event.get("code"));
        assertEquals("true", event.get("isSuc"));
        assertEquals("O1", event.get("orderId"));
        backend.stop();

        // Clears the earlier replies so that only the next call's answer is compared.
        answers.clear();
        // Without mchntCd and orderId, and with a decimal amount, and with the backend stopped,
        // goPay answers through the error path, so its code is recorded.
        call("goPay", args("payType", "0", "amt", "12.50"));
        assertEquals("[PAY_ERROR]", answers.toString());
    }

    @Test
    public void goPayIcbcOpensTheBankAppAndItsReplyReachesSdkEvents() throws Exception {
        // The bank route needs the backend as well; start again returns the port to build the base
        // URL from.
        System.setProperty("talvatia.pay.baseUrl", "http://127.0.0.1:" + backend.start(0) + "/");
        // Version 300016 is high enough for the deep-link route, as BankPathsTest checks on both
        // sides of the limit.
        OtherApps.install(activity.getPackageManager(), "com.icbc", 300016);
        // payType "2" selects the bank route, whose started intent carries a data URI rather than
        // a component.
        call("goPay", args("payType", "2", "mchntCd", "M7", "orderId", "O7", "amt", "300"));
        Intent link = null;
        for (int i = 0; i < 500 && link == null; i++) {
            ShadowLooper.idleMainLooper();
            link = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        // The merchant code M7 appears both as appid and as prepayid in the link's parameters.
        String data = link.getDataString();
        assertTrue(data, data.startsWith("com.icbc.androidclient://startType=B2CINJECT&startB2CParams="));
        assertTrue(data, data.contains("appid=M7") && data.contains("prepayid=M7"));

        // Mimics the bank app's reply: type "onResp" with tranCode "1" and the order number.
        // Delivering it to IcbcPayResultActivity must turn it into an event on "sdkEvents".
        Intent reply = new Intent().putExtra("type", "onResp").putExtra("tranCode", "1")
                .putExtra("tranMsg", "ok").putExtra("orderNo", "O7");
        // Only setup is needed. The result page handles the reply while it is being created.
        Robolectric.buildActivity(IcbcPayResultActivity.class, reply).setup();
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Stopped before the asserts, so a failing assert still shuts the server down.
        backend.stop();
        Map<?, ?> event = (Map<?, ?>) events.get(0);
        assertEquals("8000", event.get("code"));
        assertEquals("O7", event.get("orderId"));
    }

}
