package unnamed;

import android.os.Bundle;

/** Stand-in for the media library's bundle helper: sets the class loader before the bundle is read. */
public final class BundleHelper {
    public static void prepare(Bundle bundle) {
        if (bundle != null) {
            bundle.setClassLoader(BundleHelper.class.getClassLoader());
        }
    }
}
