package unnamed;

/** Stand-in for the coroutine library's Removed: marks a node's next link as removed. */
public final class RemovedMarker {
    public final LinkedNode ref;

    public RemovedMarker(LinkedNode ref) {
        this.ref = ref;
    }
}
