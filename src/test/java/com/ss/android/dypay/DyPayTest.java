/*
 * Drives the wallet-app payment flow end to end on a Robolectric device. OtherApps installs fake
 * wallet packages and the links they open. pay() calls DyPay.pay and then builds the entrance
 * activity it asked for. Each test then plays the wallet app's answers by feeding the entrance
 * activity results or by advancing the main looper and clock. Every result the SDK reports lands
 * in the shared results list, which tests compare with maps from result(). setUp moves the clock
 * forward and points the config query at a closed port, and tearDown resets static SDK state
 * through DyPayState.
 */
package com.ss.android.dypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.ss.android.dypay.activity.DyPayEntranceActivity;
import com.ss.android.dypay.activity.DyPayH5Activity;
import com.ss.android.dypay.api.DyPay;
import com.ss.android.dypay.utils.HeartBeatTracker;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import unnamed.ControllerResultReceiver;

/** Paying through a wallet app, played by the package manager and activity results. */
@RunWith(RobolectricTestRunner.class)
public class DyPayTest {
    /**
     * Package installed as the main wallet app; its link and its version decide whether the SDK
     * launches it.
     */
    private static final String MAIN = "com.ss.android.ugc.aweme";
    /**
     * Package installed as the lite wallet app, which the SDK targets after the main app answers
     * 201.
     */
    private static final String LITE = "com.ss.android.ugc.aweme.lite";

    private Activity host;
    /**
     * Every result map the SDK hands to the pay callback, in order; tests index it to tell a first
     * payment from a second.
     */
    private final List<Map<String, String>> results = new ArrayList<>();

    @Before
    public void setUp() {
        // The duplicate guard measures from boot; a device has been up far longer than a second.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        // The SDK config query goes to a closed local port instead of the vendor's host.
        System.setProperty("dypay.configUrl", "http://127.0.0.1:1/conf");
        // A resumed plain activity acts as the merchant app that calls DyPay.pay and starts the
        // entrance.
        host = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        // SDK state is static and outlives a test in the same JVM, so caches, launch state and
        // hooks are cleared here before the next test runs.
        DyPayState.reset();
    }


    /**
     * A signed order as the host passes it in. partnerid surfaces as the merchantId extra, and
     * with appid it prefixes the cached config keys: M1 followed by A1 gives M1A1.
     */
    private static Map<String, String> order() {
        Map<String, String> order = new HashMap<>();
        order.put("appid", "A1");
        order.put("partnerid", "M1");
        order.put("prepayid", "P1");
        order.put("package", "pkg");
        order.put("noncestr", "n");
        order.put("timestamp", "1700000000");
        order.put("sign", "s");
        return order;
    }

    /** DyPay.pay as the host calls it; the entrance it asks for is then started. */
    private DyPayEntranceActivity pay(Map<String, String> order) {
        new DyPay(host).pay(order, results::add, true);
        // The host only records the start request, so the entrance is built from that intent by
        // hand. setup() takes it through create, start and resume, after which it has started the
        // wallet app for a result.
        Intent entrance = shadowOf(host).getNextStartedActivity();
        assertEquals(DyPayEntranceActivity.class.getName(), entrance.getComponent().getClassName());
        return Robolectric.buildActivity(DyPayEntranceActivity.class, entrance).setup().get();
    }

    /**
     * Expected result in the form the SDK reports it: resultCode, errorMsg and extraParams, all as
     * strings.
     */
    private static Map<String, String> result(String code, String msg, String extra) {
        Map<String, String> map = new HashMap<>();
        map.put("resultCode", code);
        map.put("errorMsg", msg);
        map.put("extraParams", extra);
        return map;
    }

    @Test
    public void payLaunchesTheWalletAppAndRelaysItsResult() throws Exception {
        // Version 230900 plus the dypay link is enough for the SDK to choose the main app, as the
        // usability test also shows.
        OtherApps.install(host.getPackageManager(), MAIN, 230900, "dypay://aweme");
        DyPayEntranceActivity entrance = pay(order());

        // The wallet app is started for a result on request code 2000. The order travels as JSON
        // after payInfo= in the link, with caller_info and its sign nested as a JSON string under
        // sdk_ext.
        IntentForResult launch = shadowOf(entrance).getNextStartedActivityForResult();
        assertEquals(2000, launch.requestCode);
        assertEquals(new ComponentName(MAIN, "com.ss.android.ugc.aweme.cjpay.DyPayRooterActivity"), launch.intent.getComponent());
        String link = launch.intent.getDataString();
        assertTrue(link, link.startsWith("dypay://aweme?payInfo="));
        JSONObject payInfo = new JSONObject(link.substring("dypay://aweme?payInfo=".length()));
        assertEquals("P1", payInfo.getString("prepayid"));
        assertTrue(new JSONObject(payInfo.getString("sdk_ext")).getJSONObject("caller_info").has("sign"));
        assertEquals("outer_pay", launch.intent.getStringExtra("cjSource"));
        // merchantId is the order's partnerid, M1, copied into an extra.
        assertEquals("M1", launch.intent.getStringExtra("merchantId"));
        assertNotNull(launch.intent.getParcelableExtra("hide_loading_callback"));

        // The three string extras of the wallet app's reply come back unchanged as one result map,
        // and the entrance finishes once it has reported.
        shadowOf(entrance).receiveResult(launch.intent, Activity.RESULT_OK,
                new Intent().putExtra("resultCode", "0").putExtra("errorMsg", "ok").putExtra("extraParams", "x"));
        assertEquals(Collections.singletonList(result("0", "ok", "x")), results);
        assertTrue(entrance.isFinishing());
    }

    @Test
    public void aRepeatedOrderWithinASecondIsRefused() {
        OtherApps.install(host.getPackageManager(), MAIN, 230900, "dypay://aweme");
        pay(order());
        // Drops the first entrance start, so the last assertion sees only what the second call
        // starts.
        shadowOf(host).clearNextStartedActivities();
        // The clock has not moved since the first pay, so the same order counts as a repeat. The
        // callback gets resultCode 103 at once, a toast explains why, and no entrance is started.
        new DyPay(host).pay(order(), results::add, true);

        assertEquals("103", results.get(0).get("resultCode"));
        assertEquals(host.getString(R.string.dypay_not_repeat_the_order), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void result201RelaunchesTheLiteAppAndACancelOpensTheContinuePage() {
        // A fresh cached SDK config for this merchant and app.
        host.getSharedPreferences("dy_pay_settings", 0).edit().putString("M1A1sdk_conf_info", "{}")
                .putLong("M1A1last_update_time", System.currentTimeMillis()).apply();
        // The lite app is installed with its own link, so a 201 from the main app has somewhere to
        // go. The preferences above use the M1A1 prefix because partnerid M1 and appid A1 are
        // joined in that order.
        OtherApps.install(host.getPackageManager(), MAIN, 230900, "dypay://aweme");
        OtherApps.install(host.getPackageManager(), LITE, 1, "ttcjpay://dypay/awemelite");
        DyPayEntranceActivity entrance = pay(order());
        IntentForResult launch = shadowOf(entrance).getNextStartedActivityForResult();

        // Result code 201 reports nothing to the merchant. The entrance instead relaunches the
        // payment in the lite app, putting the same payInfo query on the lite link.
        shadowOf(entrance).receiveResult(launch.intent, Activity.RESULT_OK, new Intent().putExtra("resultCode", "201"));
        IntentForResult relaunch = shadowOf(entrance).getNextStartedActivityForResult();
        assertEquals(LITE, relaunch.intent.getComponent().getPackageName());
        assertTrue(relaunch.intent.getDataString().startsWith("ttcjpay://dypay/awemelite?payInfo="));
        assertTrue(results.isEmpty());

        // With the app's start unconfirmed, a cancel opens the H5 page that offers to continue.
        shadowOf(entrance).receiveResult(relaunch.intent, Activity.RESULT_CANCELED, null);
        // The H5 page is started for a result on its own request code 3000, and nothing is
        // reported while it is open.
        IntentForResult h5 = shadowOf(entrance).getNextStartedActivityForResult();
        assertEquals(3000, h5.requestCode);
        assertEquals(DyPayH5Activity.class.getName(), h5.intent.getComponent().getClassName());
        assertEquals("try_continue_pay", h5.intent.getStringExtra("scene"));
        assertTrue(results.isEmpty());

        // The H5 page answers with an int code and a msg. These become resultCode "1" and
        // errorMsg, and the extra it never sent becomes an empty extraParams.
        shadowOf(entrance).receiveResult(h5.intent, Activity.RESULT_OK, new Intent().putExtra("code", 1).putExtra("msg", "gave up"));
        assertEquals(Collections.singletonList(result("1", "gave up", "")), results);
    }

    @Test
    public void anEvokeUrlIsOpenedThroughTheAppOrReportedAsFailed() {
        // The main app resolves both its dypay link and the cashier link in its own scheme, so the
        // evoke url below can be opened.
        OtherApps.install(host.getPackageManager(), MAIN, 230900, "dypay://aweme", "snssdk1128://cashier?x=1");
        Map<String, String> order = order();
        order.put("evoke_url", "sslocal://cashier?x=1");
        DyPayEntranceActivity entrance = pay(order);
        // Idles the main looper so that any work the entrance posted for the evoke url runs before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("snssdk1128://cashier?x=1", shadowOf(entrance).getNextStartedActivity().getDataString());
        assertEquals(result("0", entrance.getString(R.string.dypay_goto_dy_success), ""), results.get(0));
        assertTrue(entrance.isFinishing());

        // Ten seconds is well past the one-second duplicate guard, so the same order may be paid
        // again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        // Nothing resolves the link this url turns into, so the second payment reports code 2 with
        // the failure text.
        order.put("evoke_url", "sslocal://nothing");
        pay(order);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(result("2", entrance.getString(R.string.dypay_goto_dy_fail), ""), results.get(1));
    }

    @Test
    public void theWalletAppIsUsableOnlyWhenInstalledResolvableAndNewEnough() {
        Context context = host;
        // Nothing is installed, so the app is not usable.
        assertFalse(DyPay.isDypayAppUsable(context));
        OtherApps.install(host.getPackageManager(), MAIN, 230800, "dypay://aweme");
        // Installed and resolvable, but version 230800 is below what the SDK accepts.
        assertFalse(DyPay.isDypayAppUsable(context));
        // Reinstalling at 230900 replaces the package info. The dypay link registered by the
        // earlier install still resolves, so only the version changes and the answer turns to
        // usable.
        OtherApps.install(host.getPackageManager(), MAIN, 230900);
        assertTrue(DyPay.isDypayAppUsable(context));
    }

    @Test
    public void theLaunchIsWatchedByHeartBeatLinkCodesLoadingTimeoutAndTopApp() {
        OtherApps.install(host.getPackageManager(), MAIN, 230900, "dypay://aweme");
        DyPayEntranceActivity entrance = pay(order());
        IntentForResult launch = shadowOf(entrance).getNextStartedActivityForResult();
        // The loading view is up while the wallet app is starting.
        assertTrue(entrance.isLoadingShowing());

        // The activity manager's app tasks are faked so that the entrance's top-app check finds
        // another app in front.
        ActivityManager.RecentTaskInfo top = new ActivityManager.RecentTaskInfo();
        top.topActivity = new ComponentName("com.other.app", "com.other.app.Main");
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf(task).setTaskInfo(top);
        shadowOf((ActivityManager) entrance.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Collections.singletonList(task));

        // The tracker is reached through the presenter's hook so that its tick count, link node
        // and timer can be read directly.
        HeartBeatTracker beat = (HeartBeatTracker) entrance.presenter.activityHook.heartBeatTracker;
        // After 1100 ms the tracker has ticked at least twice. The top-app check has recorded the
        // foreign activity in flattened ComponentName form, package/class.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("com.other.app/com.other.app.Main", entrance.presenter.unexpectedPage);
        assertTrue(beat.count >= 2);

        Bundle stop = new Bundle();
        stop.putBoolean("stopHeartBeat", true);
        // The app answers through the open_dy_callback receiver; Robolectric's parcels drop its
        // binder, so the same receiver is made here around the entrance's controller.
        assertNotNull(launch.intent.getParcelableExtra("open_dy_callback"));
        // With a null handler, ResultReceiver.send calls onReceiveResult on the sending thread.
        // controllerRef ties this receiver to the live presenter, as the receiver in the launch
        // intent would be.
        ControllerResultReceiver receiver = new ControllerResultReceiver(null, 1);
        receiver.controllerRef = new WeakReference<>(entrance.presenter);
        // A stopHeartBeat bundle moves the link node to CALL_SUCCESS, drops the tracker's timer
        // and suppresses the entrance's toast.
        receiver.send(1000, stop);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CALL_SUCCESS", beat.linkNode);
        assertNull(beat.timer);
        assertTrue(entrance.presenter.toastSuppressed);

        // With no further answers, 30 s of idling reaches the loading timeout and the loading view
        // is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(entrance.isLoadingShowing());
    }
}
