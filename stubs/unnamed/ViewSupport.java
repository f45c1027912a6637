package unnamed;

import java.util.WeakHashMap;

/** Stand-in for AndroidX core's ViewCompat statics. */
public final class ViewSupport {
    public static final WeakHashMap animatorMap = new WeakHashMap();

    private ViewSupport() {
    }
}
