package androidx.viewpager.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for AndroidX viewpager: pages shown one at a time, each over the whole area. It keeps
 * its scroll state (0 idle, 1 dragging, 2 settling).
 */
public class ViewPager extends ViewGroup {
    private int scrollState;

    public ViewPager(Context context) {
        super(context);
    }

    public void setScrollState(int newState) {
        // Only stores it; AndroidX also tells its page-change listeners.
        scrollState = newState;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }
}
