package unnamed;

/** Stand-in for the coroutine library's Incomplete job state. */
public interface IncompleteState {
    boolean isActive();

    HandlerList getCompletionHandler();
}
