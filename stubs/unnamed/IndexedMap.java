package unnamed;

/** Stand-in for AndroidX's SimpleArrayMap: a map whose entries can also be reached by index. */
public interface IndexedMap {
    Object get(Object key);

    Object put(Object key, Object value);

    int indexOfKey(Object key);

    Object valueAt(int index);

    Object removeAt(int index);
}
