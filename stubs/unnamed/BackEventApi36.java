package unnamed;

import android.window.BackEvent;

/**
 * Stand-in for AndroidX activity's API-36 back event helper. The five-argument constructor is
 * API 36, which the compile class path (API 35) lacks, so it is reached by reflection.
 */
public final class BackEventApi36 {
    public static BackEvent create(float touchX, float touchY, float progress, int swipeEdge, long frameTimeMillis) {
        try {
            return BackEvent.class.getConstructor(float.class, float.class, float.class, int.class, long.class)
                    .newInstance(touchX, touchY, progress, swipeEdge, frameTimeMillis);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
