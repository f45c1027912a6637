/*
 * Holds an empty listener base whose runStart and runEnd hooks subclasses override, static
 * activity-start helpers, and a fuse method that returns its flow unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * A name several decompiled parts share. Here: the activity launch helpers of the web-pay SDK, and
 * the base of the view animation listeners (runStart/runEnd).
 */
public class Animation {

    /** The outcome of {@link #launch}: status 1 when the activity was started, else 0. */
    public static final class LaunchResult {
        public final int status;

        public LaunchResult(int status) {
            this.status = status;
        }
    }

    public Animation() {
    }

    /** As an animation listener (see ViewAnimator): runs when the animation starts. */
    public void runStart() {
    }

    /** As an animation listener: runs when the animation ends. */
    public void runEnd() {
    }

    /** Starts the intent, as a new task from a non-activity context; no handler gives status 0. */
    public static LaunchResult launch(Context context, Intent intent) {
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // Only ActivityNotFoundException is caught; other exceptions, such as a
            // SecurityException, reach the caller.
            context.startActivity(intent);
            return new LaunchResult(1);
        } catch (ActivityNotFoundException e) {
            Logger.error("Animation", e, "launch");
            return new LaunchResult(0);
        }
    }

    /** Starts the intent if there is one (the launcher intent of a package may be null). */
    public static void startActivity(Activity activity, Intent intent) {
        if (intent != null) {
            // Unlike launch, this adds no flags and catches nothing, so the context must be an
            // Activity and start failures propagate.
            activity.startActivity(intent);
        }
    }

    /** Stand-in for the coroutine library's flow fusion: the flow stays as it is on its own context. */
    public static DataFlow fuse(DataFlow flow, Object context, int capacity, Object overflow, int mask) {
        // Context, capacity, overflow and mask are ignored, and the same instance is returned.
        return flow;
    }
}
