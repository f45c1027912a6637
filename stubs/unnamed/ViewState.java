package unnamed;

import java.util.WeakHashMap;

/** Stand-in for AndroidX core's ViewCompat statics as the popup code reads them: its per-view map. */
public final class ViewState {
    public static final WeakHashMap viewProperties = new WeakHashMap();
}
