package unnamed;

/** Stand-in for a library's event action. */
public interface EventAction {
}
