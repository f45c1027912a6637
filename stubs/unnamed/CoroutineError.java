package unnamed;

/** Stand-in for the coroutine library's internal errors (completion handler failure, bad start mode). */
public class CoroutineError extends RuntimeException {
    public CoroutineError() {
    }

    public CoroutineError(String message, Throwable cause) {
        super(message, cause);
    }
}
