package unnamed;

/** Stand-in for the coroutine library's null marker. */
public final class NullSentinel {
}
