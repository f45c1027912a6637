package unnamed;

/** Stand-in for the coroutine library's Flow. */
public interface DataFlow {
}
