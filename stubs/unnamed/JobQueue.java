package unnamed;

/** Stand-in for the HTTP client's task queue: a name. */
public class JobQueue {
    public final String name;

    public JobQueue(String name) {
        this.name = name;
    }
}
