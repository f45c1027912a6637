package unnamed;

/** Stand-in for the coroutine library's CompletedExceptionally: the cause and a handled flag. */
public class CompletedFailure {
    public static final long HANDLED_OFFSET = UnsafeAccess.offset(CompletedFailure.class, "_handled");

    public final Throwable cause;
    private volatile int _handled;

    public CompletedFailure(Throwable cause, boolean handled) {
        this.cause = cause;
        this._handled = handled ? 1 : 0;
    }
}
