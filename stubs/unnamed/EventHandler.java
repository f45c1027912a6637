package unnamed;

/** Stand-in for a library's event handler. */
public interface EventHandler {
}
