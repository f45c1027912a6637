package unnamed;

import java.util.WeakHashMap;

/** Stand-in for AndroidX core's ViewCompat statics: its per-view map. */
public final class ViewRegistry {
    public static final WeakHashMap views = new WeakHashMap();
}
