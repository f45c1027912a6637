package unnamed;

import java.util.WeakHashMap;

/** Stand-in for AndroidX core's ViewCompat state. */
public final class ViewCompatState {
    public static final WeakHashMap VIEW_MAP = new WeakHashMap();

    private ViewCompatState() {
    }
}
