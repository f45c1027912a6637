package unnamed;

import java.util.LinkedList;

/**
 * Two shared lists created once at class load; LinkedList is unsynchronized.
 */
public abstract class TaskQueues {

    public static final LinkedList primaryQueue;
    public static final LinkedList secondaryQueue;

    static {
        primaryQueue = new LinkedList();
        secondaryQueue = new LinkedList();
    }
}
