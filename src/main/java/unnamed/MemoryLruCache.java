/*
 * LruCache whose size limit and entry sizes are both counted in KiB.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The image loader's bitmap memory cache, sized in KiB.
 */
public final class MemoryLruCache extends LruCache<String, Bitmap> {
    public MemoryLruCache(int maxSizeKb) {
        super(maxSizeKb);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Example: a 100×100 ARGB_8888 bitmap is 40,000 bytes, which counts as 39. Integer
        // division makes anything under 1,024 bytes count as 0.
        return value.getByteCount() / 1024;
    }
}
