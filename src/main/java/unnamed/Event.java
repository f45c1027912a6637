/*
 * A single-method interface that exposes a message text.
 */
package unnamed;

/** What sends a lifecycle event to a Dispatcher, or is logged by a LogReporter. */
public interface Event {
    String getMessage();
}
