/*
 * A completion-handler node that can also serve as its job's whole state: an incomplete state that
 * is always active and has no handler list. dispose detaches the node from its job. If the job's
 * state is this node, a compare-and-swap sets the state back to the empty active marker. If the
 * state holds a handler list, the node unlinks itself by swapping its next link for a removed
 * marker. Subclasses supply invoke and isOnCancelling. job must be set before getJob, toString or
 * dispose are called.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class AbstractJob extends LinkedNode implements Disposable, IncompleteState {
    public BaseJob job;

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final HandlerList getCompletionHandler() {
        return null;
    }

    @Override
    public final void dispose() {
        BaseJob parent = getJob();
        // Each pass re-reads the job state, so a failed compare-and-swap is retried against the
        // state that replaced it.
        while (true) {
            Object state = parent.getState();
            if (!(state instanceof AbstractJob)) {
                if (state instanceof IncompleteState && ((IncompleteState) state).getCompletionHandler() != null) {
                    // Unlink this node from the handler list
                    while (true) {
                        Object next = getNext();
                        // A removed marker in next means this node has already been unlinked.
                        if (next instanceof RemovedMarker) {
                            return;
                        }
                        // A node whose next points to itself is in no list, so there is nothing to
                        // unlink.
                        if (next == this) {
                            return;
                        }
                        LinkedNode nextNode = (LinkedNode) next;
                        Unsafe unsafe = UnsafeAccess.UNSAFE;
                        long removedOffset = LinkedNode.REMOVED_REF_OFFSET;
                        // The successor's removed marker is cached on it and reused, so retries do
                        // not allocate a new marker each time.
                        RemovedMarker removed = (RemovedMarker) unsafe.getObjectVolatile(nextNode, removedOffset);
                        if (removed == null) {
                            removed = new RemovedMarker(nextNode);
                            unsafe.putObjectVolatile(nextNode, removedOffset, removed);
                        }
                        Unsafe casUnsafe;
                        long nextOffset;
                        do {
                            casUnsafe = UnsafeAccess.UNSAFE;
                            nextOffset = LinkedNode.NEXT_OFFSET;
                            // Swapping next for the marker removes this node logically;
                            // finishRemoval on the successor then completes the unlink.
                            if (casUnsafe.compareAndSwapObject(this, nextOffset, next, removed)) {
                                nextNode.finishRemoval();
                                return;
                            }
                        } while (casUnsafe.getObjectVolatile(this, nextOffset) == next);
                    }
                }
                return;
            }
            // A different single node is the job's state, so this node is not attached and the
            // method ends.
            if (state != this) {
                break;
            }
            Unsafe unsafe;
            long offset;
            do {
                unsafe = UnsafeAccess.UNSAFE;
                offset = BaseJob.STATE_OFFSET;
                // If the state changed since it was read, the swap fails and the outer loop
                // examines the new state.
                if (unsafe.compareAndSwapObject(parent, offset, state, JobMarkers.EMPTY_ACTIVE)) {
                    return;
                }
            } while (unsafe.getObjectVolatile(parent, offset) == state);
        }
    }

    public BaseJob getParent() {
        return getJob();
    }

    public final BaseJob getJob() {
        if (this.job != null) {
            return this.job;
        }
        // An unset job never returns normally: throwNotInitialized reports it, and throw null
        // raises a NullPointerException if that call returns.
        NullCheck.throwNotInitialized("job");
        throw null;
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '@' + DebugStrings.hexAddress(this) + "[job@" + DebugStrings.hexAddress(getJob()) + ']';
    }

    public abstract boolean isOnCancelling();

    public abstract void invoke(Throwable th);
}
