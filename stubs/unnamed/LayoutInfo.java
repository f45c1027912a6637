package unnamed;

import android.graphics.Rect;

import androidx.window.extensions.layout.WindowLayoutInfo;

/** Stand-in for the window library's WindowLayoutInfo: the device's layout and the window bounds it applies to. */
public final class LayoutInfo {
    public final WindowLayoutInfo source;
    public final Rect bounds;

    public LayoutInfo(WindowLayoutInfo source, Rect bounds) {
        this.source = source;
        this.bounds = bounds;
    }
}
