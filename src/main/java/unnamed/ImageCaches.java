/*
 * Holds the image loader's two shared caches as static singletons. One is a disk cache whose
 * folder is resolved lazily from the SDK's context. The other is a memory holder.
 */
package unnamed;

import android.content.Context;

import com.ss.android.dypay.miniapplog.DyPaySdkUtils;

import java.io.File;

/**
 * The image loader's caches: PNG files in the app's cache folder, and bitmaps in memory.
 */
public final class ImageCaches {
    public static final DiskCache diskCache = new DiskCache();
    public static final DelegatingHolder memoryCache = new DelegatingHolder(28);

    private ImageCaches() {
    }

    public static final class DiskCache {
        /**
         * Stays null until prepareDirectory finds a live context.
         */
        public File directory;

        /** Finds the folder from the SDK's context and creates it. */
        public void prepareDirectory() {
            // The folder is worked out only once; later calls reuse it without needing the
            // context.
            if (directory == null) {
                Context context = DyPaySdkUtils.sContextRef != null ? DyPaySdkUtils.sContextRef.get() : null;
                if (context == null) {
                    // The context is held weakly and may be gone, so directory stays null and the
                    // next call tries again.
                    return;
                }
                directory = new File(context.getCacheDir(), "dypay_images");
            }
            // Called every time, so the folder is created again if it has been cleared.
            directory.mkdirs();
        }
    }
}
