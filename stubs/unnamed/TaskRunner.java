package unnamed;

/** Stand-in for the HTTP client's shared task runner. */
public final class TaskRunner {
    public static final TaskRunner INSTANCE = new TaskRunner();

    private TaskRunner() {
    }
}
