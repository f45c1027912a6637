/*
 * Static logger that writes each line to the Android log at its level. When initialized is true it
 * also forwards the level, tag and text to TelemetryClient. Until then, lines reach only the
 * device log.
 */
package unnamed;

import android.util.Log;

/**
 * The web-pay SDK's logger (also called SdkLog by its callers): writes to the device log and,
 * once the telemetry client is set up ({@link #initialized}), hands each line to it as well.
 */
public final class Logger {
    /**
     * Static and not synchronized; it is set outside this class.
     */
    public static boolean initialized;

    private Logger() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
        report("info", tag, msg);
    }

    public static void debug(String tag, String... parts) {
        // The parts are joined into one message before logging.
        String msg = TargetAppType.concat(parts);
        Log.d(tag, msg);
        report("debug", tag, msg);
    }

    public static void error(String tag, Throwable t, String msg) {
        Log.e(tag, msg, t);
        // The reported text adds the throwable's toString, since the remote report takes no stack
        // trace.
        report("error", tag, msg + ": " + t);
    }

    private static void report(String level, String tag, String msg) {
        if (initialized) {
            TelemetryClient.report(level, tag, msg);
        }
    }
}
