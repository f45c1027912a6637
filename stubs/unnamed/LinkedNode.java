package unnamed;

/**
 * Stand-in for the coroutine library's lock-free list node. A removed node's next link holds a
 * RemovedMarker; finishRemoval, run on the node after it, links it to the node before.
 */
public class LinkedNode {
    public static final long NEXT_OFFSET = UnsafeAccess.offset(LinkedNode.class, "_next");
    public static final long REMOVED_REF_OFFSET = UnsafeAccess.offset(LinkedNode.class, "_removedRef");

    volatile Object _next = this;
    volatile LinkedNode _prev = this;
    volatile Object _removedRef;

    public Object getNext() {
        return _next;
    }

    /** The next live node, or this when it is alone. */
    public LinkedNode getNextNode() {
        Object next = _next;
        return next instanceof RemovedMarker ? ((RemovedMarker) next).ref : (LinkedNode) next;
    }

    public synchronized void addLast(LinkedNode node) {
        LinkedNode last = _prev;
        node._next = this;
        node._prev = last;
        last._next = node;
        _prev = node;
    }

    public void finishRemoval() {
        LinkedNode removed = _prev;
        if (removed._next instanceof RemovedMarker) {
            LinkedNode before = removed._prev;
            before._next = this;
            _prev = before;
        }
    }
}
