/*
 * Holds two static LinkedList queues shared across the process; LinkedList does no locking of its
 * own.
 */
package unnamed;

import java.util.LinkedList;

public abstract class TaskQueues {

    public static final LinkedList pendingTasks;
    public static final LinkedList secondaryQueue;

    static {
        pendingTasks = new LinkedList();
        secondaryQueue = new LinkedList();
    }
}
