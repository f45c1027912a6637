package unnamed;

/** Tells a download's task, on the main thread, that the fetch failed: 0 bad status, 1 exception. */
public final class DownloadNotifier implements Runnable {
    public final TaskRunnable task;
    public final int reason;

    public DownloadNotifier(TaskRunnable task, int reason) {
        this.task = task;
        this.reason = reason;
    }

    @Override
    public void run() {
        if (task.payload instanceof ImageResultCallback) {
            ((ImageResultCallback) task.payload).onResult("");
        }
    }
}
