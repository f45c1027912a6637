package unnamed;

/** Stand-in for the coroutine library's markers. */
public final class Sentinels {
    public static final NullSentinel NULL = new NullSentinel();

    private Sentinels() {
    }
}
