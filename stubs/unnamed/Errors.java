package unnamed;

/** Stand-in for Kotlin's error(): throws IllegalStateException. */
public final class Errors {
    private Errors() {
    }

    public static void error(String message) {
        throw new IllegalStateException(message);
    }
}
