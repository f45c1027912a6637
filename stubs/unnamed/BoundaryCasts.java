package unnamed;

/** Stand-in for androidx.webkit's boundary casts: the object as the asked interface, or null. */
public final class BoundaryCasts {
    private BoundaryCasts() {
    }

    public static Object castTo(Class<?> type, Object object) {
        return type.isInstance(object) ? object : null;
    }
}
