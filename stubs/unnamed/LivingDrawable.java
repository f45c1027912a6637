package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the image loader's active resources: weak refs by key, cleared when collected. */
public class LivingDrawable {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    public final Map<Object, WeakTargetRef> active = new HashMap<>();

    public synchronized void cleanupReference(WeakTargetRef ref) {
        // Only unmaps; Glide also releases the still-held resource.
        active.values().remove(ref);
    }
}
