package unnamed;

/** Stand-in for the HTTP client's connection pool over its task runner. */
public class ConnectionPoolState {
    public final TaskRunner runner;

    public ConnectionPoolState(TaskRunner runner) {
        this.runner = runner;
    }
}
