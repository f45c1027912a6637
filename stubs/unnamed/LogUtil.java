package unnamed;

import android.util.Log;

/** Stand-in for the logging library's log writer: one info line, labelled. */
public final class LogUtil {
    public static void i(String tag, String label, String message) {
        Log.i(tag, label + ": " + message);
    }
}
