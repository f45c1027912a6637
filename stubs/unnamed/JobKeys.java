package unnamed;

/** Stand-in for the coroutine library's Job context key. */
public final class JobKeys {
    public static final Object JOB = new Object();

    private JobKeys() {
    }
}
