package unnamed;

/** Stand-in for the coroutine library's CoroutineExceptionHandler (a marker here). */
public interface ExceptionHandlerElement {
}
