package unnamed;

/** Stand-in for the coroutine library's buffer overflow strategy. */
public enum OverflowStrategy {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST
}
