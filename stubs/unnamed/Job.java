package unnamed;

/** Stand-in for the HTTP client's task: its queue and work. */
public class Job {
    public final JobQueue queue;
    public final Runnable work;

    public Job(JobQueue queue, Runnable work) {
        this.queue = queue;
        this.work = work;
    }
}
