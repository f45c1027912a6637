package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

/** Stand-in for the HTTP client's task runner: jobs in order on its backend's executor. */
public class JobRunner {
    public static final Logger logger = Logger.getLogger(JobRunner.class.getName());
    public final Backend backend;
    private final ArrayDeque<Job> jobs = new ArrayDeque<>();

    public JobRunner(Executor executor) {
        this.backend = new Backend(executor);
    }

    public synchronized void add(Job job) {
        jobs.add(job);
    }

    public synchronized Job nextJob() {
        return jobs.poll();
    }

    /**
     * Just runs the work; OkHttp also renames the thread and reschedules.
     */
    public void runJob(Job job) {
        job.work.run();
    }

    public static final class Backend {
        public final Executor executor;

        public Backend(Executor executor) {
            this.executor = executor;
        }
    }
}
