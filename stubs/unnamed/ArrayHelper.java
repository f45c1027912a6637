package unnamed;

import java.util.Collection;

import kotlin.jvm.internal.CollectionToArray;

/** Kotlin-stdlib shim: toArray for Kotlin collections. */
public final class ArrayHelper {
    public static Object[] toArray(Collection collection) {
        return CollectionToArray.toArray(collection);
    }

    public static Object[] copyToArray(Collection collection, Object[] array) {
        return CollectionToArray.toArray(collection, array);
    }
}
