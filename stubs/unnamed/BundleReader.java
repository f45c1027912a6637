package unnamed;

import android.os.Bundle;

/** Stand-in for AndroidX core's BundleCompat: a Parcelable read from a bundle. */
public final class BundleReader {
    @SuppressWarnings("deprecation")
    public static Object read(Bundle bundle, String key) {
        return bundle.getParcelable(key);
    }
}
