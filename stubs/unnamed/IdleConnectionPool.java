package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Stand-in for the HTTP client's connection pool: its connections, keep-alive and cleanup queue. */
public class IdleConnectionPool {
    public final ConcurrentLinkedQueue<PooledConnection> connections = new ConcurrentLinkedQueue<>();
    public final long keepAliveNanos;
    public final TaskQueue cleanupQueue = new TaskQueue();

    public IdleConnectionPool(long keepAliveNanos) {
        this.keepAliveNanos = keepAliveNanos;
    }

    /** The number of calls on the connection. */
    public int pruneAndGetAllocationCount(PooledConnection connection, long now) {
        // Counts all calls; OkHttp first drops calls that were already garbage collected.
        return connection.calls.size();
    }
}
