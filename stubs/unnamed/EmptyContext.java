package unnamed;

/** Stand-in for the coroutine library's empty context. */
public final class EmptyContext {
    public static final EmptyContext INSTANCE = new EmptyContext();

    private EmptyContext() {
    }
}
