/*
 * Base of the window-insets implementations. Each getter returns an empty or neutral answer, and
 * each setter and view hook does nothing, unless a subclass overrides it. The static IMPL is built
 * once at class load by the builder that matches the running API level, then unwrapped through
 * getValue, getRoot and getStable; in this base those three all return the wrapped value. equals
 * and hashCode use the same five properties, so they stay consistent.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class InsetsImplBase {
    public static final WindowInsetsImpl IMPL;
    public final WindowInsetsImpl value;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        // The builder is picked by SDK level: 36 and up InsetsBuilder36, 35 InsetsHolder, 34
        // InsetsBuilder34, 31 to 33 InsetsBuilder31, 30 InsetsBuilder30, 29 InsetsBuilder29, and
        // below 29 InsetsBuilderLegacy. For example, API 33 uses InsetsBuilder31.
        IMPL = (sdkInt >= 36 ? new InsetsBuilder36()
                : sdkInt >= 35 ? new InsetsHolder()
                : sdkInt >= 34 ? new InsetsBuilder34()
                : sdkInt >= 31 ? new InsetsBuilder31()
                : sdkInt >= 30 ? new InsetsBuilder30()
                : sdkInt >= 29 ? new InsetsBuilder29()
                : new InsetsBuilderLegacy()).build().impl.getValue().impl.getRoot().impl.getStable();
    }

    public InsetsImplBase(WindowInsetsImpl windowInsetsImpl) {
        this.value = windowInsetsImpl;
    }

    public WindowInsetsImpl getValue() {
        return this.value;
    }

    public WindowInsetsImpl getRoot() {
        return this.value;
    }

    public WindowInsetsImpl getStable() {
        return this.value;
    }

    public List<Rect> getPreferredRects(int typeMask) {
        return Collections.emptyList();
    }

    public List<Rect> getBoundingRects(int typeMask) {
        return Collections.emptyList();
    }

    public Insets getInsets(int typeMask) {
        return Insets.NONE;
    }

    public Insets getMandatoryInsets() {
        return Insets.NONE;
    }

    /**
     * Tappable-element, waterfall and system insets all fall back to getMandatoryInsets, so
     * overriding that one method changes all three.
     */
    public Insets getTappableElementInsets() {
        return getMandatoryInsets();
    }

    public Insets getWaterfallInsets() {
        return getMandatoryInsets();
    }

    public CutoutInfo getDisplayCutout() {
        return null;
    }

    /**
     * A mask with bit 8 set reaches Log2.illegalArgument, whose message names the IME, and null
     * follows if that call returns. Mask 9 takes that path, while mask 7 gives Insets.NONE.
     */
    public Insets getMaxInsets(int typeMask) {
        if ((typeMask & 8) == 0) {
            return Insets.NONE;
        }
        Log2.illegalArgument("Unable to query the maximum insets for IME");
        return null;
    }

    public Insets getSystemGestureInsets() {
        return Insets.NONE;
    }

    /**
     * Every inset type counts as visible here, whatever the mask.
     */
    public boolean isVisible(int typeMask) {
        return true;
    }

    public boolean isRound() {
        return false;
    }

    public boolean isConsumed() {
        return false;
    }

    public void onViewAttached(View view) {
    }

    public void onViewDetached(View view) {
    }

    public void reset() {
    }

    public void setBoundingRects(Rect[][] rectArr) {
    }

    public void setDefault(WindowInsetsImpl windowInsetsImpl) {
    }

    public void setDisplayShape(ShapeInfo shapeInfo) {
    }

    public void setInsets(Insets[] insetsArr) {
    }

    public void setMaxInsets(Insets insets) {
    }

    public void setPreferredRects(Rect[][] rectArr) {
    }

    public void setSystemUiFlags(int flags) {
    }

    public Insets getSystemInsets() {
        return getMandatoryInsets();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InsetsImplBase)) {
            return false;
        }
        InsetsImplBase other = (InsetsImplBase) obj;
        // Only consumed, round, mandatory insets, gesture insets and cutout are compared;
        // tappable, waterfall and per-type insets are not.
        return isConsumed() == other.isConsumed() && isRound() == other.isRound() && Objects.equals(getMandatoryInsets(), other.getMandatoryInsets()) && Objects.equals(getSystemGestureInsets(), other.getSystemGestureInsets()) && Objects.equals(getDisplayCutout(), other.getDisplayCutout());
    }

    @Override
    public int hashCode() {
        // The hash uses exactly the fields compared in equals, so equal objects hash alike.
        return Objects.hash(Boolean.valueOf(isConsumed()), Boolean.valueOf(isRound()), getMandatoryInsets(), getSystemGestureInsets(), getDisplayCutout());
    }
}
