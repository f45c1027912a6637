package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.AbstractCoroutineContextElement;

/**
 * Stand-in for the coroutine library's JobSupport, cut to a one-shot state cell: active until
 * completed once, with completion handlers (one, or a HandlerList) run on completion. No
 * cancellation or children.
 */
public class BaseJob extends AbstractCoroutineContextElement {
    public static final long STATE_OFFSET = UnsafeAccess.offset(BaseJob.class, "_state");

    private volatile Object _state;
    public BaseJob parentJob;

    public BaseJob(boolean active) {
        super(ContextKeys.JOB);
        _state = active ? JobMarkers.EMPTY_ACTIVE : JobMarkers.EMPTY_NEW;
    }

    public Object getState() {
        return _state;
    }

    public final boolean isCompleted() {
        return !(_state instanceof IncompleteState);
    }

    public void initParentJob(BaseJob parent) {
        this.parentJob = parent;
    }

    /** Adds a completion handler; on a completed job it runs at once. */
    public final Disposable invokeOnCompletion(AbstractJob node) {
        node.job = this;
        while (true) {
            Object state = _state;
            if (state instanceof JobMarkers.Empty) {
                if (UnsafeAccess.UNSAFE.compareAndSwapObject(this, STATE_OFFSET, state, node)) {
                    return node;
                }
            } else if (state instanceof AbstractJob) {
                HandlerList list = new HandlerList();
                list.addLast((AbstractJob) state);
                UnsafeAccess.UNSAFE.compareAndSwapObject(this, STATE_OFFSET, state, list);
            } else if (state instanceof HandlerList) {
                ((HandlerList) state).addLast(node);
                return node;
            } else {
                node.invoke(causeOf(state));
                return node;
            }
        }
    }

    /** Completes once with the given state; COMPLETING_ALREADY when already complete. */
    public Object makeCompletingOnce(Object proposedUpdate) {
        while (true) {
            Object state = _state;
            if (!(state instanceof IncompleteState)) {
                return JobMarkers.COMPLETING_ALREADY;
            }
            if (UnsafeAccess.UNSAFE.compareAndSwapObject(this, STATE_OFFSET, state, proposedUpdate)) {
                onCompletionInternal(proposedUpdate);
                notifyHandlers(state, causeOf(proposedUpdate));
                return proposedUpdate;
            }
        }
    }

    private void notifyHandlers(Object state, Throwable cause) {
        List<AbstractJob> handlers = new ArrayList<>();
        if (state instanceof AbstractJob) {
            handlers.add((AbstractJob) state);
        } else if (state instanceof HandlerList) {
            HandlerList head = (HandlerList) state;
            for (LinkedNode node = head.getNextNode(); node != head; node = node.getNextNode()) {
                if (!(node.getNext() instanceof RemovedMarker)) {
                    handlers.add((AbstractJob) node);
                }
            }
        }
        for (AbstractJob handler : handlers) {
            try {
                handler.invoke(cause);
            } catch (Throwable e) {
                handleOnCompletionException(new CoroutineError("Exception in completion handler " + handler + " for " + this, e));
            }
        }
    }

    private static Throwable causeOf(Object state) {
        return state instanceof CompletedFailure ? ((CompletedFailure) state).cause : null;
    }

    public void afterCompletion(Object state) {
    }

    public String cancellationMessage() {
        return "Job was cancelled";
    }

    public void handleOnCompletionException(CoroutineError exception) {
        throw exception;
    }

    public void onCompletionInternal(Object state) {
    }
}
