package unnamed;

import android.graphics.Typeface;

/** Stand-in for AndroidX core's font callback target. */
public interface TypefaceTarget {
    void applyTypeface(Typeface typeface);
}
