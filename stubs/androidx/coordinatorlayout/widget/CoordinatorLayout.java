package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for AndroidX coordinatorlayout (names as the code calls them): a layout that keeps
 * the last window insets it was given (o) and whether they have a top inset (p).
 */
public class CoordinatorLayout extends ViewGroup {
    public Object o;
    public boolean p;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }
}
