/*
 * Runs the pay SDK's app-log pipeline against a local AppLogServer. The register and settings URLs
 * are pointed at that server through system properties. Constructing DyPay then starts the log
 * dispatcher, which registers the device and attempts a settings sync on its own. setUp waits for
 * that first sync attempt, so each test starts from a registered device with no stored settings.
 * DyPayState and the cached device id are static, so they are reset both before DyPay is built and
 * after each test. Tests then check event delivery to the host and the server, what the register
 * stores, how settings are bounded, and the retry timing.
 */
package unnamed;

import com.ss.android.dypay.DyPayState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ss.android.dypay.api.DyPay;
import com.ss.android.dypay.base.PayRequest;
import com.ss.android.dypay.base.ToBAppLogImpl;
import com.ss.android.dypay.miniapplog.DyPaySdkUtils;

import applogserver.AppLogServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** Pay-flow events reach the app log and the host; the device registers and syncs its log settings. */
@RunWith(RobolectricTestRunner.class)
public class AppLogTest {
    /**
     * Local log server. It records event batches by device id and serves settings set with
     * putConfig.
     */
    private final AppLogServer server = new AppLogServer();
    private AppContextHolder log;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, and start returns it for both URLs below.
        int port = server.start(0);
        System.setProperty("dypay.appLogRegisterUrl", "http://127.0.0.1:" + port + "/service/2/device_register/");
        System.setProperty("dypay.appLogSettingsUrl", "http://127.0.0.1:" + port + "/");
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Clears any dispatcher and cached id left from an earlier test before DyPay builds a new
        // one.
        tearDownAppLog();
        new DyPay(activity);
        // The dispatcher is held in a static that DyPay's constructor sets. Tests reach its stores
        // and filters through log.
        log = DyPaySdkUtils.logDispatcher;
        // The app log registers the device by itself, then asks for its settings (none kept yet).
        for (int i = 0; i < 500 && log.settingsSync.lastAttemptTime == 0; i++) {
            // Waits up to about five seconds for the first settings attempt. lastAttemptTime stays
            // 0 until one happens.
            Thread.sleep(10);
        }
    }

    @After
    public void tearDown() {
        // The server stops first, so any late send from the dispatcher finds nothing listening
        // before the state is cleared.
        server.stop();
        tearDownAppLog();
    }

    private static void tearDownAppLog() {
        DyPayState.reset();
        // A device id cached here would outlive the test and be read back instead of the stored
        // one.
        CompositeHelper.cachedDeviceId = null;
    }

    @Test
    public void payEventReachesTheLogQueueAndTheHost() throws Exception {
        List<String> hostEvents = new ArrayList<>();
        // The host hook receives each event with its parameters. The test keeps only the name and
        // order_id.
        DyPaySdkUtils.eventCallback = (event, params) -> hostEvents.add(event + " " + params.optString("order_id"));
        PayRequest request = new PayRequest("O1", "M1", "A1", 0L, new LinkedHashMap(), new LinkedHashMap());
        EventReporter.report(request, "out_wallet_cashier_start", new JSONObject());
        // Runs the main looper for 200 ms of its clock, so both the host callback and the delayed
        // batch flush run.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("[out_wallet_cashier_start O1]", hostEvents.toString());
        // The flushed batch reaches the server under the id the device register gave.
        String deviceId = new ToBAppLogImpl().getDeviceId();
        // The id must be the one the server's register reply gave, not one made on the device.
        assertEquals("7000000001", deviceId);
        List<JsonObject> received = awaitEvents(deviceId, 1);
        assertEquals("out_wallet_cashier_start", received.get(0).get("event").getAsString());
        assertEquals("O1", received.get(0).getAsJsonObject("params").get("order_id").getAsString());
    }

    private List<JsonObject> awaitEvents(String deviceId, int count) throws InterruptedException {
        // The loop re-reads the size of the same list, so it can only end early if that list grows
        // after it is returned.
        List<JsonObject> received = server.eventsOf(deviceId);
        for (int i = 0; i < 500 && received.size() < count; i++) {
            Thread.sleep(10);
        }
        return received;
    }

    @Test
    public void registerStoresTheIdsAndKeepsTheDeviceId() throws Exception {
        DeviceInfoProvider device = log.deviceInfoProvider;
        // The last argument picks the task: 1 is the device register, and 0 in the settings test
        // is the settings sync.
        AppLogSyncTask register = new AppLogSyncTask(log, 0L, 1);
        String deviceId = device.getHeader().getString("device_id");
        // The install id is read from the provider's preferences, and the device id from the
        // header it builds.
        String installId = device.prefs.getString("install_id", "");
        assertTrue(CommonUtils.isValidId(deviceId));
        assertTrue(CommonUtils.isValidId(installId));
        assertTrue(device.prefs.getLong("register_time", 0) > 0);
        // Status 1 marks a device whose register has succeeded.
        assertEquals(1, device.getRegisterStatus());
        // The id store keeps the id: a new manager reads it back, and a second register keeps it.
        CompositeHelper.cachedDeviceId = null;
        assertEquals(deviceId, new CompositeHelper(log.application, log.configStore).getDeviceId());
        // A second register succeeds, keeps the device id and stores a new install id.
        assertTrue(register.attempt());
        assertEquals(deviceId, device.getHeader().getString("device_id"));
        assertNotEquals(installId, device.prefs.getString("install_id", ""));
    }

    @Test
    public void settingsReplyIsStoredWithinItsBounds() throws Exception {
        AppLogSyncTask settings = new AppLogSyncTask(log, 0L, 0);
        // With no settings on the server for the app id, the attempt reports failure.
        assertFalse("no settings kept yet", settings.attempt());
        // The key must match the app id the SDK sends; "YOUR_APP_ID" is used as it stands.
        server.putConfig("YOUR_APP_ID", JsonParser.parseString("{\"session_interval\":1800,\"batch_event_interval\":5,"
                + "\"fetch_interval\":10,\"event_list\":{\"is_block\":1,\"events\":[\"a\",\"\"]}}").getAsJsonObject());
        assertTrue(settings.attempt());
        SharedPreferences prefs = log.configStore.prefs;
        // Seconds are stored as milliseconds: 1800 × 1000 = 1800000.
        assertEquals(1800000L, prefs.getLong("session_interval", 0));
        // A batch interval of 5 is not stored at all.
        assertFalse(prefs.contains("batch_event_interval"));
        // A fetch interval of 10 s is raised to 21600000 ms, six hours, rather than stored as
        // 10000.
        assertEquals(21600000L, prefs.getLong("fetch_interval", 0));
        // The settings task's base interval follows the stored fetch interval.
        assertEquals(21600000L, settings.getBaseInterval());
        // is_block 1 sets block mode, and the empty name in the events list is dropped, leaving
        // only "a".
        assertEquals(1, log.eventFilter.mode);
        assertEquals("[a]", log.eventFilter.events.toString());
        // The filter holds from the next flush: the blocked event is dropped, the other sent.
        DyPaySdkUtils.enqueueLog("a", new JSONObject());
        DyPaySdkUtils.enqueueLog("b", new JSONObject());
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        List<JsonObject> received = awaitEvents(log.deviceInfoProvider.getHeader().getString("device_id"), 1);
        assertEquals(1, received.size());
        assertEquals("b", received.get(0).get("event").getAsString());
    }

    @Test
    public void backoffDueTimes() throws Exception {
        // A one-element array, so the anonymous subclass can read an outcome the test changes
        // later.
        boolean[] outcome = {false};
        RetryBackoff backoff = new RetryBackoff(log) {
            @Override public boolean attempt() { return outcome[0]; }
            @Override public long getBaseInterval() { return 100000L; }
            @Override public long[] getBackoffSteps() { return new long[] {1000L, 5000L, 30000L}; }
        };
        // The first due time is the last attempt plus the first step, 1000 ms.
        long due = backoff.getRetryTime();
        assertEquals(backoff.lastAttemptTime + 1000L, due);
        // Asking again before that time makes no attempt and returns the same due time.
        assertEquals(due, backoff.getRetryTime()); // not due yet: no attempt
        // A retry count past the last of the three steps comes back to the first step: 4 gives
        // 1000, while 3 gives the last step, 30000.
        backoff.mRetries = 4;
        assertEquals(backoff.lastAttemptTime + 1000L, backoff.getBackoffTime());
        backoff.mRetries = 3;
        assertEquals(backoff.lastAttemptTime + 30000L, backoff.getBackoffTime());
        outcome[0] = true;
        // With an attempt that succeeds and the interrupt-reset flag set, the next due time moves
        // to the base interval, 100000 ms, and the retry count drops to 0.
        backoff.mExternalResetViaThreadInterrupt = true;
        assertEquals(backoff.lastAttemptTime + 100000L, backoff.getRetryTime());
        assertEquals(0, backoff.mRetries);
        // Registered, the register retries every three minutes at first.
        assertEquals(180000L, new AppLogSyncTask(log, 0L, 1).getBackoffSteps()[0]);
    }
}
