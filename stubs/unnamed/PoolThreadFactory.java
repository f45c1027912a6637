package unnamed;

import java.util.concurrent.ThreadFactory;

/** Stand-in for a pool's thread factory: named daemon threads. */
public class PoolThreadFactory implements ThreadFactory {
    public final String name;

    public PoolThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }
}
