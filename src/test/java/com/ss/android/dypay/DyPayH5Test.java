/*
 * Runs the SDK under Robolectric against a local DyPayConfigServer. setUp starts the server and
 * points the SDK's endpoints at it through system properties. Each test drives a pay from a plain
 * host activity and checks what the entrance starts and what result the host gets. Background work
 * is awaited by idling the main looper and polling. tearDown stops the server and resets static
 * state so one test cannot leak into the next.
 */
package com.ss.android.dypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ss.android.dypay.activity.DyPayEntranceActivity;
import com.ss.android.dypay.activity.DyPayH5Activity;
import com.ss.android.dypay.api.DyPay;
import com.ss.android.dypay.base.StackHolder;
import com.ss.android.dypay.miniapplog.DyPaySdkUtils;
import com.ss.android.dypay.webview.JsBridge;

import dypayserver.DyPayConfigServer;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;

import unnamed.ActivityUiUtils;
import unnamed.ConfigStore;
import unnamed.PayConfig;
import unnamed.PaymentInfo;
import unnamed.RetainDialog;

/** The H5 cashier page when no wallet app can pay, and the SDK config, against the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DyPayH5Test {
    /**
     * The first test serves this as the fallback URL and expects it to reach the page unchanged.
     */
    private static final String H5_URL = "https://h5.test/cashier?hide_title_bar=1";
    private final DyPayConfigServer server = new DyPayConfigServer();
    private final List<Map<String, String>> results = new ArrayList<>();
    private Activity host;

    @Before
    public void setUp() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        // start(0) returns the port the server listens on, and both endpoints are built from it.
        int port = server.start(0);
        // Both properties are set before any pay so the config query and the deep-link request
        // reach this server.
        System.setProperty("dypay.configUrl", "http://127.0.0.1:" + port + "/bytepay/cashdesk_conf/v1/open_sdk_conf_query");
        System.setProperty("dypay.deepLinkUrl", "http://127.0.0.1:" + port + "/zebra/praise/url");
        host = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("dypay.configUrl");
        System.clearProperty("dypay.deepLinkUrl");
        DyPayState.reset();
    }

    /**
     * Polls up to 500 times, idling the main looper before each read and sleeping 20 ms between
     * reads, for roughly 10 seconds. A null value means not yet, and running out fails the test.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // Robolectric holds posted main-thread work until the looper is idled, so results
            // posted from background threads appear only after this.
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) {
                return v;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private DyPayEntranceActivity pay() {
        // Robolectric records the entrance intent the host starts instead of launching it. The
        // test builds the entrance from that intent and runs it through setup.
        new DyPay(host).pay(order(), results::add, true);
        return Robolectric.buildActivity(DyPayEntranceActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * appid A1 and partnerid M1 match the merchant and app that the server's configs are stored
     * under.
     */
    private static Map<String, String> order() {
        return Map.of("appid", "A1", "partnerid", "M1", "prepayid", "P1", "package", "pkg", "noncestr", "n",
                "timestamp", "1700000000", "sign", "s");
    }

    private static Map<String, String> result(String code, String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("resultCode", code);
        map.put("errorMsg", msg);
        map.put("extraParams", "");
        return map;
    }

    private static void jsbCall(DyPayH5Activity page, String request) {
        // The bridge is fetched from the WebView's registered interfaces by the name DyPayJsBridge
        // and called directly, as page script would.
        ShadowWebView web = shadowOf(page.jsWebView.webView);
        ((JsBridge) web.getJavascriptInterface("DyPayJsBridge")).jsbCall(request);
        // Idling then runs what the handler posted to the UI thread, such as finish or a reply.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withNoAppTheH5PageOpensAndItsCloseCallbackEndsThePay() throws Exception {
        // Fallback mode 1 with H5_URL; with no wallet app installed, this makes the entrance open
        // the H5 page.
        server.putConfig("M1", "A1", JsonParser.parseString("{\"fallback\":{\"mode\":1,\"url\":\"" + H5_URL + "\"}}").getAsJsonObject());
        // Setting both flags makes the SDK treat isMiui as already decided, which the deep-link
        // check below needs.
        DyPaySdkUtils.isMiui = true;
        DyPaySdkUtils.miuiChecked = true;
        DyPayEntranceActivity entrance = pay();
        IntentForResult h5 = await(() -> shadowOf(entrance).getNextStartedActivityForResult());
        // The page is started for a result with request code 3000, which comes back with the
        // page's result at the end.
        assertEquals(3000, h5.requestCode);
        assertEquals(DyPayH5Activity.class.getName(), h5.intent.getComponent().getClassName());
        assertEquals(H5_URL, h5.intent.getStringExtra("url"));
        String payInfo = h5.intent.getStringExtra("payInfo");
        // prepayid P1 from order() must appear inside the payInfo JSON.
        assertEquals("P1", new JSONObject(payInfo).getString("prepayid"));
        String sdkExt = h5.intent.getStringExtra("sdk_ext");
        assertTrue(sdkExt, new JSONObject(sdkExt).has("caller_info"));
        // The deep-link prefetch (on this ROM) stores the market link the server made for the app.
        assertEquals("market://details?id=com.ss.android.ugc.aweme&caller=" + host.getPackageName(),
                await(() -> DyPaySdkUtils.marketDeepLink.isEmpty() ? null : DyPaySdkUtils.marketDeepLink));

        DyPayH5Activity page = Robolectric.buildActivity(DyPayH5Activity.class, h5.intent).setup().get();
        Uri loaded = Uri.parse(shadowOf(page.jsWebView.webView).getLastLoadedUrl());
        assertEquals("1.1.0.6", loaded.getQueryParameter("sdk_version"));
        // payInfo and sdk_ext pass into the loaded URL unchanged, so the strings must match
        // exactly.
        assertEquals(payInfo, loaded.getQueryParameter("out_pay_info_param"));
        assertEquals(sdkExt, loaded.getQueryParameter("sdk_ext"));
        assertEquals(DyPaySdkUtils.getPrefixedDeviceId(), loaded.getQueryParameter("user_unique_id"));
        assertNotNull(loaded.getQueryParameter("status_bar_height"));
        assertEquals(View.GONE, page.titleBar.getVisibility());
        // The portrait page's content sits below the status bar; an HTTPS page loads nothing over HTTP.
        assertTrue(page.contentContainer.getPaddingTop() > 0);
        assertEquals(ActivityUiUtils.getStatusBarHeight(page), page.contentContainer.getPaddingTop());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.jsWebView.webView.getSettings().getMixedContentMode());

        // Even an unregistered method must get a reply addressed to its callback_id.
        jsbCall(page, "{\"method\":\"noSuchMethod\",\"callback_id\":\"7\"}");
        String reply = shadowOf(page.jsWebView.webView).getLastEvaluatedJavascript();
        assertTrue(reply, reply.startsWith("javascript:DyPayJsBridge.getMessageFromNative('"));
        // The reply's JSON is cut from the first { to the last } of the evaluated script before
        // its fields are checked.
        JSONObject answer = new JSONObject(reply.substring(reply.indexOf('{'), reply.lastIndexOf('}') + 1));
        assertEquals("jsb方法未注册", answer.getString("msg"));
        assertEquals("7", answer.getString("response_id"));

        // closeCallback with code 0 and msg paid finishes the page, and the page's result then
        // carries both values.
        jsbCall(page, "{\"method\":\"closeCallback\",\"params\":{\"code\":0,\"msg\":\"paid\"},\"callback_id\":\"8\"}");
        assertTrue(page.isFinishing());
        // Robolectric does not deliver activity results itself, so the page's result is handed to
        // the entrance here.
        shadowOf(entrance).receiveResult(h5.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // The host gets exactly one result: code 0, with paid as errorMsg and an empty
        // extraParams.
        assertEquals(List.of(result("0", "paid")), results);
        assertTrue(entrance.isFinishing());
    }

    @Test
    public void backShowsTheRetainDialogAndBackAgainCancelsThePay() throws Exception {
        // No config is stored for this order, yet the entrance is still expected to start the H5
        // page.
        DyPayEntranceActivity entrance = pay();
        IntentForResult h5 = await(() -> shadowOf(entrance).getNextStartedActivityForResult());
        DyPayH5Activity page = Robolectric.buildActivity(DyPayH5Activity.class, h5.intent).setup().get();

        // The first back press only shows RetainDialog, and the page keeps running.
        page.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RetainDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!page.isFinishing());
        // A second back press finishes the page, and the host then gets resultCode 1.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        shadowOf(entrance).receiveResult(h5.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("1", results.get(0).get("resultCode"));
    }

    @Test
    public void fetchConfigPostsASignedQueryAndCachesTheReplyForGetConfig() throws Exception {
        // Throttle 5 s, app order 213 and fallback mode 2 with an empty URL; each is checked
        // further down.
        JsonObject config = JsonParser.parseString("{\"throttle_seconds\":5,\"settings\":{\"app_order\":\"213\"},"
                + "\"fallback\":{\"mode\":2,\"url\":\"\"}}").getAsJsonObject();
        server.putConfig("M1", "A1", config);
        DyPaySdkUtils.sContextRef = new WeakReference<>(host.getApplicationContext());
        ConfigStore.fetchConfig(host, new PaymentInfo("M1", "A1", "P1"), true, null);
        // The stand-in answers only a query signed with the SDK's salt; the reply is kept in prefs.
        String stored = await(() -> host.getSharedPreferences("dy_pay_settings", 0).getString("M1A1sdk_conf_info", null));
        assertEquals(config.toString(), new JSONObject(stored).toString());

        PayConfig read = ConfigStore.getConfig("M1", "A1");
        assertEquals("213", read.config.appOrder);

        // With no app, the config's fallback mode 2 ends the pay with "2" instead of opening the H5 page.
        pay();
        assertEquals("2", results.get(0).get("resultCode"));
        // The config's throttle refuses the same order again within 5 s, with the entrance gone.
        ((Stack) StackHolder.STACK_PROVIDER.get()).clear();
        // 3 s after the first pay is inside the 5 s window, so the same order is refused.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        new DyPay(host).pay(order(), results::add, true);
        assertEquals("103", results.get(1).get("resultCode"));

        // With the lite app first in the order, the lite app is launched although the main one is there too.
        for (String[] app : new String[][] {{"com.ss.android.ugc.aweme", "dypay://aweme"}, {"com.ss.android.ugc.aweme.lite", "ttcjpay://dypay/awemelite"}}) {
            OtherApps.install(host.getPackageManager(), app[0], 230900, app[1]);
        }
        // Another 10 s takes the clock well past the 5 s window, so this pay goes ahead.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        DyPayEntranceActivity entrance = pay();
        assertEquals("com.ss.android.ugc.aweme.lite", shadowOf(entrance).getNextStartedActivityForResult().intent.getComponent().getPackageName());
    }
}
