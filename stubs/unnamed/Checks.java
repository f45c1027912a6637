package unnamed;

/** A name several decompiled parts share. Here: argument checks and a deferred check. */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** Runs the check and gives its result. */
    public static Object run(CheckTarget target) {
        return target.check();
    }

    public static boolean areEqual(Object first, Object second) {
        return NullCheck.areEqual(first, second);
    }
}
