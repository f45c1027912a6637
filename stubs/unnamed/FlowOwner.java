package unnamed;

/** Stand-in for the coroutine library's flow collector that owns an abort. */
public interface FlowOwner {
}
