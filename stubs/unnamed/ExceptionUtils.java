package unnamed;

/** Stand-in for a library's rethrow helper: the exception as an unchecked one. */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    public static void handle(Throwable exception) {
        throw new RuntimeException(exception);
    }
}
