package unnamed;

/** Stand-in for the coroutine library's CoroutineScope. */
public interface ScopeOwner {
    ContextMap getCoroutineContext();
}
