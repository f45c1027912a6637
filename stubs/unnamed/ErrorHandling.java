package unnamed;

/** Stand-in for the coroutine library's last-resort handler: the thread's uncaught handler. */
public final class ErrorHandling {
    private ErrorHandling() {
    }

    public static void handleUncaught(Object context, Throwable exception) {
        // Context unused; the library tries its handler first.
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
