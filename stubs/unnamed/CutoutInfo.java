package unnamed;

import android.graphics.Rect;

import java.util.Objects;

/** Stand-in for AndroidX core's DisplayCutoutCompat: the safe insets, compared by value. */
public final class CutoutInfo {
    public final Rect safeInsets;

    public CutoutInfo(Rect safeInsets) {
        this.safeInsets = safeInsets;
    }

    @Override
    public boolean equals(Object o) {
        // AndroidX compares the whole cutout, not just safe insets.
        return o instanceof CutoutInfo && Objects.equals(safeInsets, ((CutoutInfo) o).safeInsets);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(safeInsets);
    }
}
