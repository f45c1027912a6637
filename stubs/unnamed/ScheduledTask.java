package unnamed;

/** Stand-in for the HTTP client's queued Task: a name, whether it may be cancelled, and its run step. */
public abstract class ScheduledTask {
    public final String name;
    public final boolean cancelable;

    public ScheduledTask(String name, boolean cancelable) {
        this.name = name;
        this.cancelable = cancelable;
    }

    /** Runs once; returns the nanoseconds until the next run, or -1 for none. */
    public abstract long runCleanup();
}
