/*
 * Copies the fields of a back-gesture state into immutable values and can rebuild a platform
 * BackEvent from them. On API level 36 and above the rebuilt event also carries the frame time.
 * Older levels build it from edge, position and progress only.
 */
package unnamed;

import android.os.Build;
import android.window.BackEvent;

public final class BackEventSnapshot {

    public final float touchX;

    public final float touchY;

    public final float progress;

    public final int swipeEdge;

    public final long frameTimeMillis;

    /**
     * Each field is copied into a local and then assigned, so the snapshot keeps the values the
     * gesture state held when it was constructed.
     */
    public BackEventSnapshot(BackGestureState backEvent) {
        float x = backEvent.touchX;
        float y = backEvent.touchY;
        float fraction = backEvent.progress;
        int edge = backEvent.swipeEdge;
        long time = backEvent.frameTimeMillis;
        this.touchX = x;
        this.touchY = y;
        this.progress = fraction;
        this.swipeEdge = edge;
        this.frameTimeMillis = time;
    }

    public final BackEvent toPlatformBackEvent() {
        if (Build.VERSION.SDK_INT >= 36) {
            BackEventCompatApi.prepare();
            return BackEventApi36.create(this.touchX, this.touchY, this.progress, this.swipeEdge, this.frameTimeMillis);
        }
        BackEventCompatApi.prepare();
        return BackEventCompatApi.create(this.swipeEdge, this.touchX, this.touchY, this.progress);
    }

    public final String toString() {
        return "BackEventCompat(touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + ", frameTimeMillis=" + this.frameTimeMillis + ')';
    }
}
