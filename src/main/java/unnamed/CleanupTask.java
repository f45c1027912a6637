/*
 * Scheduled task whose kind picks one of three jobs: kind 0 pings a connection and fails it on an
 * I/O error, kind 1 runs one cleanup pass over an idle connection pool, and any other kind calls a
 * Producer and ignores its result. runCleanup returns either a value derived from nanoTime and the
 * pool's keep-alive, or 0 or -1 as fixed results. The pool pass reads and changes shared pool
 * state while holding each connection's lock.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public final class CleanupTask extends ScheduledTask {
    public final int kind;
    public final Object target;

    public CleanupTask(String name, Object target, int kind) {
        super(name, true);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final long runCleanup() {
        switch (this.kind) {
            case 0:
                Connection connection = (Connection) this.target;
                connection.getClass();
                try {
                    connection.writer.ping(2, 0, false);
                } catch (Exception e) {
                    // Only an IOException fails the connection; any other exception propagates out
                    // of runCleanup.
                    if (!(e instanceof IOException)) {
                        throw e;
                    }
                    connection.failConnection(2, 2, (IOException) e);
                }
                return -1L;
            case 1:
                IdleConnectionPool pool = (IdleConnectionPool) this.target;
                long nanoTime = System.nanoTime();
                int inUseCount = 0;
                int idleCount = 0;
                long longestIdleDuration = Long.MIN_VALUE;
                PooledConnection longestIdle = null;
                for (PooledConnection candidate : pool.connections) {
                    candidate.getClass();
                    synchronized (candidate) {
                        // A connection that still has allocations after pruning counts as in use.
                        // Every other connection is idle, and the idle one with the largest idle
                        // time is remembered.
                        if (pool.pruneAndGetAllocationCount(candidate, nanoTime) > 0) {
                            inUseCount++;
                        } else {
                            idleCount++;
                            long idleDuration = nanoTime - candidate.idleAtNanos;
                            if (idleDuration > longestIdleDuration) {
                                longestIdleDuration = idleDuration;
                                longestIdle = candidate;
                            }
                        }
                    }
                }
                long keepAlive = pool.keepAliveNanos;
                // With no more than 5 idle connections and none past keep-alive, nothing is
                // evicted. Example: keep-alive 300 s and longest idle 120 s return the remaining
                // 180 s in nanoseconds. With only in-use connections the full keep-alive is
                // returned, and with none at all the result is -1. More than 5 idle connections
                // force an eviction even before keep-alive.
                if (longestIdleDuration < keepAlive && idleCount <= 5) {
                    if (idleCount > 0) {
                        return keepAlive - longestIdleDuration;
                    }
                    if (inUseCount > 0) {
                        return keepAlive;
                    }
                    return -1L;
                }
                // longestIdle is non-null here. With no idle connections the duration stays
                // Long.MIN_VALUE, so the method has already returned above.
                longestIdle.getClass();
                synchronized (longestIdle) {
                    // The connection is re-checked under its lock. If it gained calls or its
                    // idleAtNanos changed since the scan, nothing is evicted and 0 is returned.
                    if (!longestIdle.calls.isEmpty() || longestIdle.idleAtNanos + longestIdleDuration != nanoTime) {
                        return 0L;
                    }
                    longestIdle.noNewExchanges = true;
                    pool.connections.remove(longestIdle);
                }
                // The socket is closed after the lock is released, and the connection has already
                // left the pool and refuses new exchanges.
                Socket socket = longestIdle.socket;
                socket.getClass();
                IoUtils.closeQuietly(socket);
                // When the pool ends up empty, every queued task is cancelled.
                if (pool.connections.isEmpty()) {
                    pool.cleanupQueue.cancelAll();
                }
                return 0L;
            default:
                ((Producer) this.target).get();
                return -1L;
        }
    }

    /**
     * Builds a pool-cleanup task directly, with kind fixed at 1.
     */
    public CleanupTask(IdleConnectionPool pool, String str) {
        super(str, true);
        this.kind = 1;
        this.target = pool;
    }

}
