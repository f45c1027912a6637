package unnamed;

import android.app.Application;
import android.os.Handler;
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
    public final AppLogState state;
    public final DeviceInfoProvider deviceInfoProvider;
    public final LinkedList logQueue = new LinkedList();
    public final List<LogRecord> flushedRecords = new ArrayList<>();
    public final Handler handler;

    public AppContextHolder(Application application, AppLogState state, DeviceInfoProvider deviceInfoProvider) {
        this.application = application;
        this.state = state;
        this.deviceInfoProvider = deviceInfoProvider;
        this.handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 4) {
            flush(null, false);
            return true;
        }
        return false;
    }

    /** Moves the queued records, oldest first, into flushedRecords. */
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
            synchronized (flushedRecords) {
                flushedRecords.add((LogRecord) record);
            }
        }
    }
}
