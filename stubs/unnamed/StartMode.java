package unnamed;

/** Stand-in for the coroutine library's CoroutineStart, same constants in the same order. */
public enum StartMode {
    DEFAULT,
    LAZY,
    ATOMIC,
    UNDISPATCHED
}
