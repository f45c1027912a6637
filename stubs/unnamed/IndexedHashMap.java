package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AndroidX's ArrayMap: keys and values in insertion order, found by equality. */
public final class IndexedHashMap implements IndexedMap {
    private final List<Object> keys;
    private final List<Object> values;

    public IndexedHashMap(int capacity) {
        keys = new ArrayList<>(capacity);
        values = new ArrayList<>(capacity);
    }

    @Override
    public Object get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? values.get(index) : null;
    }

    @Override
    public Object put(Object key, Object value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return values.set(index, value);
        }
        keys.add(key);
        values.add(value);
        return null;
    }

    @Override
    public int indexOfKey(Object key) {
        // Indexes follow insertion order here; ArrayMap keeps keys sorted by hash, so its indexes
        // can differ.
        return keys.indexOf(key);
    }

    @Override
    public Object valueAt(int index) {
        return values.get(index);
    }

    @Override
    public Object removeAt(int index) {
        keys.remove(index);
        return values.remove(index);
    }
}
