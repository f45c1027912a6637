package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import androidx.window.extensions.layout.WindowLayoutInfo;

/** Stand-in for the window library's adapter from the device's layout to its own, for the context's display. */
public final class LayoutInfoConverter {
    public static LayoutInfo translate(Context context, WindowLayoutInfo info) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Uses display size and raw features, unlike the window library.
        return new LayoutInfo(info, new Rect(0, 0, metrics.widthPixels, metrics.heightPixels));
    }
}
