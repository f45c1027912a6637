package unnamed;

import java.util.logging.Level;

/** Stand-in for the HTTP client's task logging. */
public final class JobLog {
    private JobLog() {
    }

    public static void log(Job job, JobQueue queue, String message) {
        JobRunner.logger.log(Level.FINE, queue.name + " " + message);
    }

    /**
     * Truncated milliseconds only, unlike OkHttp's rounded units.
     */
    public static String formatDuration(long nanos) {
        return (nanos / 1000000L) + " ms";
    }
}
