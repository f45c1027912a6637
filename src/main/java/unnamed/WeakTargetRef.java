/*
 * Weak reference to a cached resource that is enqueued on the given queue once the resource is
 * collected. It holds the cache key and the resource's long-lived flag strongly, so both can still
 * be read after collection.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class WeakTargetRef extends WeakReference {

    public final CacheKey key;
    public ResourceHolderRef resourceHolder;
    public final boolean isLongLived;

    public WeakTargetRef(CacheKey key, CachedResource resource, ReferenceQueue referenceQueue) {
        super(resource, referenceQueue);
        Checks.checkNotNull(key, "Argument must not be null");
        this.key = key;
        this.isLongLived = resource.longLived;
        this.resourceHolder = null;
    }
}
