package unnamed;

/** Stand-in for the coroutine library's NodeList: the head of a job's completion handlers. */
public final class HandlerList extends LinkedNode implements IncompleteState {
    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public HandlerList getCompletionHandler() {
        return this;
    }
}
