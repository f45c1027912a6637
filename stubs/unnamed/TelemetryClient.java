package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the web-pay SDK's remote log service client (not available here). It keeps the
 * user config and the lines it would upload, in memory, instead of sending them.
 */
public final class TelemetryClient {
    public static boolean started;
    public static AegisUserConfig config;
    public static final List<String> lines = new ArrayList<>();

    private TelemetryClient() {
    }

    public static void start() {
        started = true;
    }

    public static void configure(AegisUserConfig userConfig) {
        config = userConfig;
    }

    public static synchronized void report(String level, String tag, String msg) {
        if (started && config != null) {
            lines.add(level + " " + tag + " " + msg);
        }
    }
}
