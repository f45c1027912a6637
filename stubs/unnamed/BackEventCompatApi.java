package unnamed;

import android.window.BackEvent;

/** Stand-in for AndroidX activity's API-34 back event helper. */
public final class BackEventCompatApi {
    public static void prepare() {
    }

    public static BackEvent create(int swipeEdge, float touchX, float touchY, float progress) {
        return new BackEvent(touchX, touchY, progress, swipeEdge);
    }
}
