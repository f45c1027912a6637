/*
 * Immutable queued app-log event: its name and its params as serialized JSON text.
 */
package unnamed;

/**
 * One queued app-log event: its name and its params as JSON text.
 */
public final class LogRecord {
    public final String event;
    public final String params;

    public LogRecord(String event, String params) {
        this.event = event;
        this.params = params;
    }
}
