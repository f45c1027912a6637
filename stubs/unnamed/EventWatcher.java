package unnamed;

/** Stand-in for a library's event watcher. */
public interface EventWatcher {
}
