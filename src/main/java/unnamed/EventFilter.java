/*
 * Decides by event name whether the app log keeps an event, as a block list or an allow list
 * depending on mode.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

/**
 * The app log's event filter from the synced config: with mode 1 the listed events are blocked,
 * with mode 0 only they pass. params lists, per parameter name, the values the rule covers.
 */
public final class EventFilter {
    public final Set<String> events;
    public final Map<String, Set<String>> params;
    public final int mode;

    public EventFilter(Set<String> events, Map<String, Set<String>> params, int mode) {
        this.events = events;
        this.params = params;
        this.mode = mode;
    }

    /** Whether an event passes: with no events listed, every one does. */
    public boolean allows(String event) {
        // Mode 0 needs the event listed and any other mode needs it absent: with events {a}, mode
        // 1 blocks a and passes b, while mode 0 passes a and blocks b. params is not consulted
        // here.
        return events.isEmpty() || events.contains(event) == (mode == 0);
    }
}
