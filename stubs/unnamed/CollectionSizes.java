package unnamed;

/** Kotlin-stdlib shim: an Iterable's size, or 10 when it is not a Collection. */
public final class CollectionSizes {
    public static int sizeOf(Iterable iterable) {
        return CollectionUtils.collectionSizeOrDefault(iterable);
    }
}
