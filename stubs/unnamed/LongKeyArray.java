package unnamed;

/** Stand-in for AndroidX's LongSparseArray, which RecyclerView keeps old holders in by id. */
public final class LongKeyArray {
}
