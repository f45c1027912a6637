package unnamed;

/** Stand-in for the I/O library's Timeout: a deadline and a timeout that can be cleared. */
public class Timeout {
    public static final Timeout NONE = new Timeout();

    public boolean hasDeadline;
    public long deadlineNanoTime;
    public long timeoutNanos;

    public Timeout clearDeadline() {
        hasDeadline = false;
        return this;
    }

    public Timeout clearTimeout() {
        timeoutNanos = 0;
        return this;
    }
}
