/*
 * Owns the mini app log's runtime: a main-thread handler that flushes on message 4, a dedicated
 * sync thread that uploads batches and reschedules itself, and two sync tasks whose retry times
 * set its pace. Events wait in logQueue and in TaskQueues.pendingTasks; flush drains both, filters
 * them through the current EventFilter, and posts one JSON batch to the sync thread for upload.
 * The network call therefore never runs on the main thread.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * The mini app log once initialized: events queue in logQueue and message 4 flushes them (with
 * those queued before init) as one batch to the app-log server.
 */
public final class AppContextHolder implements Handler.Callback {
    public final Application application;
    public final AppLogState configStore;
    public final DeviceInfoProvider deviceInfoProvider;
    /** The synced config's event filter; null when the config has none. */
    public volatile EventFilter eventFilter;
    /** Registers the device (mode 1), then keeps the log settings synced (mode 0). */
    public final AppLogSyncTask registerSync;
    public final AppLogSyncTask settingsSync;
    /**
     * Handler on the mini_applog_sync thread; uploads and the sync loop run here.
     */
    private final Handler syncHandler;
    /**
     * Raw LinkedList of LogRecord items, guarded by synchronizing on the list itself.
     */
    public final LinkedList logQueue = new LinkedList();
    /**
     * Main-looper handler whose callback is this object, so messages sent to it reach
     * handleMessage.
     */
    public final Handler handler;

    public AppContextHolder(Application application, AppLogState configStore, DeviceInfoProvider deviceInfoProvider) {
        this.application = application;
        this.configStore = configStore;
        this.deviceInfoProvider = deviceInfoProvider;
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.registerSync = new AppLogSyncTask(this, 0L, 1);
        this.settingsSync = new AppLogSyncTask(this, 0L, 0);
        // The sync thread starts last, so the first sync runs only after every field is assigned.
        HandlerThread syncThread = new HandlerThread("mini_applog_sync");
        syncThread.start();
        this.syncHandler = new Handler(syncThread.getLooper());
        syncHandler.post(this::sync);
    }

    /** Runs each sync that is due, then comes back when the next one is. */
    private void sync() {
        // The earlier retry time decides the wait: with next 300 ms ahead, or already past, the
        // delay is raised to 1000 ms; with next 5000 ms ahead it is 5000 ms.
        long next = Math.min(registerSync.getRetryTime(), settingsSync.getRetryTime());
        // Each run posts the next one, so the loop keeps going for the life of the thread.
        syncHandler.postDelayed(this::sync, Math.max(1000L, next - System.currentTimeMillis()));
    }

    /** Where the log settings are fetched; the setting dypay.appLogSettingsUrl points it elsewhere. */
    public Endpoints getEndpoints() {
        // Read from a JVM system property on every call, so each upload builds a fresh Endpoints
        // with the current value.
        return new Endpoints(System.getProperty("dypay.appLogSettingsUrl", "https://log.snssdk.com/"));
    }

    public static final class Endpoints {
        public final String settingsUrl;

        public Endpoints(String settingsUrl) {
            this.settingsUrl = settingsUrl;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false for other codes lets the Handler fall back to its own handleMessage.
        if (msg.what == 4) {
            // Runs on the main looper; the drain is synchronized and the upload itself is posted
            // to the sync thread.
            flush(null, false);
            return true;
        }
        return false;
    }

    /** Sends the queued records, oldest first, on the sync thread; the synced event filter drops those it blocks. */
    public void flush(Object reason, boolean immediately) {
        JSONArray events = new JSONArray();
        // Each queue is locked only while it is drained, and never both at once, so a producer of
        // one queue is not held up by the other.
        synchronized (TaskQueues.pendingTasks) {
            drain(TaskQueues.pendingTasks, events);
        }
        synchronized (logQueue) {
            drain(logQueue, events);
        }
        // An empty batch, for example when the filter blocked every event, posts nothing.
        if (events.length() > 0) {
            // The lambda captures this batch, so later flushes build their own arrays and cannot
            // change it.
            syncHandler.post(() -> upload(events));
        }
    }

    private void drain(LinkedList queue, JSONArray events) {
        while (!queue.isEmpty()) {
            // poll removes the record before the filter check, so a blocked event is dropped, not
            // kept for later.
            LogRecord record = (LogRecord) queue.poll();
            // The volatile field is read per record, so a config sync midway through changes the
            // filter for the remaining records.
            EventFilter filter = eventFilter;
            if (filter != null && !filter.allows(record.event)) {
                continue;
            }
            try {
                // params is parsed from JSON text into a nested object; a record whose params fail
                // to parse is skipped without stopping the drain.
                events.put(new JSONObject().put("event", record.event).put("params", new JSONObject(record.params)));
            } catch (Exception ignored) {
                // params are always JSON text, see DyPaySdkUtils.enqueueLog
            }
        }
    }

    /** Posts the header and the events to the app-log server; a batch that fails to send is dropped. */
    private void upload(JSONArray events) {
        // Throwable is caught, so a network or JSON failure loses only this batch and the sync
        // thread keeps running.
        try {
            // The header is read at send time, so a header replaced since the events were queued
            // is the one that goes out.
            JSONObject header = deviceInfoProvider.getHeader();
            JSONObject request = new JSONObject();
            request.put("magic_tag", "ss_app_log");
            request.put("header", header);
            request.put("event_v3", events);
            HashMap<String, String> requestHeaders = new HashMap<>(4);
            requestHeaders.put("Content-Type", "application/json; charset=utf-8");
            // The URL is the settings base with the header's common params and the app-log suffix;
            // the body is the request's JSON text passed through CommonUtils.encodeBody.
            HttpClient.post(LogRequestUtil.buildUrl(UrlBuilder.appendCommonParams(application, header,
                    getEndpoints().settingsUrl), LogRequestUtil.APP_LOG_SUFFIX),
                    CommonUtils.encodeBody(request.toString()), requestHeaders);
        } catch (Throwable ignored) {
        }
    }
}
