package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the HTTP client's task queue: the scheduled tasks, of which cancelAll drops the cancelable. */
public class TaskQueue {
    public final List<ScheduledTask> tasks = new ArrayList<>();

    public synchronized void cancelAll() {
        // A task that is already running is not cancelled, unlike OkHttp.
        tasks.removeIf(task -> task.cancelable);
    }
}
