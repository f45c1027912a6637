/*
 * Plain holder of the launch-watch state: references to the activity and the selector, plus
 * untyped slots that callers cast, such as the heart-beat tracker that ControllerResultReceiver
 * reads.
 */
package unnamed;

import java.lang.ref.Reference;

/**
 * The entrance's launch watch: heart-beat tracker and, from API 34, the start-result monitor.
 */
public final class ActivityHook {
    public Reference activityRef;
    public Reference selectorRef;
    public Object heartBeatTracker;
    /** The DyActivityResultMonitor and the activity's Instrumentation it is added to. */
    public Object hookDispatcher;
    public Object hookExtra;
}
