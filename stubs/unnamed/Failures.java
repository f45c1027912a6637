package unnamed;

/** Stand-in for the coroutine library's argument checks. */
public final class Failures {
    private Failures() {
    }

    public static void raise(Object context, String message) {
        throw new IllegalArgumentException(message + context);
    }
}
