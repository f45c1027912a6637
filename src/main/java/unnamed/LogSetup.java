/*
 * Constructing a LogSetup starts the telemetry client as a side effect; the object itself holds
 * nothing.
 */
package unnamed;

/**
 * Sets up the remote log for the web-pay SDK: its construction starts the telemetry client, which
 * then takes its user config (see MSEPayApi).
 */
public final class LogSetup {
    public LogSetup() {
        TelemetryClient.start();
    }
}
