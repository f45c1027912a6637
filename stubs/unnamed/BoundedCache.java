package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the image loader's model cache: keeps at most maxSize entries, least recent out. */
public class BoundedCache extends LinkedHashMap<Object, Object> {
    public final long maxSize;

    public BoundedCache(long maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > maxSize;
    }
}
