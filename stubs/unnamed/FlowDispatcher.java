package unnamed;

/** Stand-in for the coroutine library's dispatcher. */
public class FlowDispatcher {
}
