package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The mini app log once initialized: events queue in logQueue and message 4 flushes them (with
 * those queued before init) into the batch handed to the uploader.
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
    private final Handler syncHandler;
    public final LinkedList logQueue = new LinkedList();
    public final List<LogRecord> flushedRecords = new ArrayList<>();
    public final Handler handler;

    public AppContextHolder(Application application, AppLogState configStore, DeviceInfoProvider deviceInfoProvider) {
        this.application = application;
        this.configStore = configStore;
        this.deviceInfoProvider = deviceInfoProvider;
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.registerSync = new AppLogSyncTask(this, 0L, 1);
        this.settingsSync = new AppLogSyncTask(this, 0L, 0);
        HandlerThread syncThread = new HandlerThread("mini_applog_sync");
        syncThread.start();
        this.syncHandler = new Handler(syncThread.getLooper());
        syncHandler.post(this::sync);
    }

    /** Runs each sync that is due, then comes back when the next one is. */
    private void sync() {
        long next = Math.min(registerSync.getRetryTime(), settingsSync.getRetryTime());
        syncHandler.postDelayed(this::sync, Math.max(1000L, next - System.currentTimeMillis()));
    }

    /** Where the log settings are fetched; the setting dypay.appLogSettingsUrl points it elsewhere. */
    public Endpoints getEndpoints() {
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
        if (msg.what == 4) {
            flush(null, false);
            return true;
        }
        return false;
    }

    /** Moves the queued records, oldest first, into flushedRecords; the synced event filter drops those it blocks. */
    public void flush(Object reason, boolean immediately) {
        synchronized (TaskQueues.pendingTasks) {
            drain(TaskQueues.pendingTasks);
        }
        synchronized (logQueue) {
            drain(logQueue);
        }
    }

    private void drain(LinkedList queue) {
        while (!queue.isEmpty()) {
            Object record = queue.poll();
            EventFilter filter = eventFilter;
            if (filter != null && !filter.allows(((LogRecord) record).event)) {
                continue;
            }
            synchronized (flushedRecords) {
                flushedRecords.add((LogRecord) record);
            }
        }
    }
}
