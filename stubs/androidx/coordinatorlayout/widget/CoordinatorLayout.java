/*
 * Lays every child over its full bounds, ignoring params and behaviours, unlike AndroidX's
 * CoordinatorLayout.
 */
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for AndroidX coordinatorlayout: a layout that keeps the last window insets it was
 * given and whether they have a top inset, so that it draws the status bar background.
 */
public class CoordinatorLayout extends ViewGroup {
    public Object mLastInsets;
    public boolean mDrawStatusBarBackground;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }

    /** A child's layout params, with its behaviour, null when it has none. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public Object mBehavior;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
