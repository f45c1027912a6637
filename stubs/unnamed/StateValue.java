package unnamed;

/** Stand-in for the coroutine library's NotCompleted job state marker. */
public interface StateValue {
}
