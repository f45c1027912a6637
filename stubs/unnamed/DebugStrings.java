package unnamed;

/** Stand-in for the coroutine library's debug helpers. */
public final class DebugStrings {
    public static String hexAddress(Object o) {
        return Integer.toHexString(System.identityHashCode(o));
    }
}
