package unnamed;

/** Stand-in for the coroutine library's last-resort exception handling: the thread's uncaught handler. */
public final class SdkConfigParser {
    public static void handleCoroutineException(ContextMap context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
