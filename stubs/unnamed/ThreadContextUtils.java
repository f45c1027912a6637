package unnamed;

/** Stand-in for the coroutine library's thread context: the context a thread runs a coroutine in. */
public final class ThreadContextUtils {
    static final ThreadLocal<ContextMap> CURRENT = new ThreadLocal<>();

    /** Installs the context on this thread; returns the one it replaces. */
    public static Object updateThreadContext(ContextMap context, Object countOrElement) {
        // This swaps one thread-local, while kotlinx calls each ThreadContextElement's update
        // instead.
        ContextMap old = CURRENT.get();
        CURRENT.set(context);
        return old;
    }

    public static void restoreThreadContext(ContextMap context, Object oldState) {
        CURRENT.set((ContextMap) oldState);
    }
}
