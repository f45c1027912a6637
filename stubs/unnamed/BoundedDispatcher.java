package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Stand-in for the coroutine library's limited-parallelism dispatcher: a task queue over a base. */
public class BoundedDispatcher {
    public final Base baseDispatcher;
    public final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();

    public BoundedDispatcher(Base baseDispatcher) {
        this.baseDispatcher = baseDispatcher;
    }

    public Runnable nextTask() {
        return queue.poll();
    }

    /** The dispatcher the queue runs on. */
    public interface Base {
        boolean shouldDispatch(BoundedDispatcher context);

        void dispatchTask(BoundedDispatcher context, Runnable task);
    }
}
