package unnamed;

/** Stand-in for the coroutine library's Dispatchers. */
public final class DispatcherHolder {
    public static final FlowDispatcher DEFAULT = new FlowDispatcher();

    private DispatcherHolder() {
    }
}
