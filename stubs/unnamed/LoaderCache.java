package unnamed;

import java.util.LinkedHashMap;

/** Stand-in for the image loader's model cache of the given size. */
public class LoaderCache extends LinkedHashMap<Object, Object> {
    public final int size;

    public LoaderCache(int size) {
        // Never evicts, unlike Glide's size-bounded cache.
        this.size = size;
    }
}
