package unnamed;

/** Stand-in for a library's deferred check. */
public interface CheckTarget {
    Object check();
}
