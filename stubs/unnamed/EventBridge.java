package unnamed;

/** Stand-in for a library's event bridge. */
public class EventBridge {
    public final EventHandler handler;
    public final Object helper;

    public EventBridge(EventHandler handler, Object helper) {
        this.handler = handler;
        this.helper = helper;
    }
}
