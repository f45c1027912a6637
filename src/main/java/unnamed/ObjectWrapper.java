/*
 * Wraps an object so that equals and hashCode follow the wrapped value. Wrappers are reused from a
 * shared pool when one is available.
 */
package unnamed;

import java.util.ArrayDeque;

public final class ObjectWrapper {
    public static final ArrayDeque POOL = new ArrayDeque(0);
    public Object value;

    public static ObjectWrapper obtain(Object value) {
        ObjectWrapper objectWrapper;
        ArrayDeque arrayDeque = POOL;
        synchronized (arrayDeque) {
            // poll returns null on an empty pool, and a new wrapper is then created. The lock
            // covers only the pool access, not the assignment of value.
            objectWrapper = (ObjectWrapper) arrayDeque.poll();
        }
        if (objectWrapper == null) {
            objectWrapper = new ObjectWrapper();
        }
        objectWrapper.value = value;
        return objectWrapper;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ObjectWrapper) {
            ObjectWrapper objectWrapper = (ObjectWrapper) obj;
            // value must be non-null here and in hashCode, or a NullPointerException is thrown.
            // Two wrappers are equal when their values are equal, whatever wrapper instances hold
            // them.
            if (this.value.equals(objectWrapper.value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
