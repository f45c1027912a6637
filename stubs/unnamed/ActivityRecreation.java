package unnamed;

import java.lang.reflect.Method;

/**
 * Stand-in for AndroidX core's recreation reflection: ActivityThread's performStopActivity, with
 * and without its reason argument (null where the platform lacks it).
 */
public final class ActivityRecreation {
    public static final Method performStopWithReason = find(true);
    public static final Method performStop = find(false);

    private ActivityRecreation() {
    }

    private static Method find(boolean withReason) {
        try {
            Class<?> thread = Class.forName("android.app.ActivityThread");
            return withReason
                    ? thread.getDeclaredMethod("performStopActivity", android.os.IBinder.class, boolean.class, String.class)
                    : thread.getDeclaredMethod("performStopActivity", android.os.IBinder.class, boolean.class);
        } catch (Throwable e) {
            return null;
        }
    }
}
