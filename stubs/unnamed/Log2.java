package unnamed;

/** Stand-in for the Kotlin runtime's precondition helpers (error, require, check): each call throws. */
public final class Log2 {
    private Log2() {
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportError(String message) {
        throw new RuntimeException(message);
    }

    public static void reportMisuse(String message) {
        throw new IllegalStateException(message);
    }
}
