package androidx.drawerlayout.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

/**
 * Stand-in for AndroidX drawerlayout: a layout whose children with a left (3) or right (5) gravity
 * are drawers at its edges. findDrawerWithGravity(gravity) finds a drawer, getDrawerLockMode(drawer)
 * gives its lock mode (0 unlocked), closeDrawer(drawer) closes it; mChildrenCanceledTouch is set
 * once the other children were sent a cancel.
 */
public class DrawerLayout extends ViewGroup {
    public boolean mChildrenCanceledTouch;

    public DrawerLayout(Context context) {
        super(context);
    }

    public View findDrawerWithGravity(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (drawerSide(child) == side) {
                return child;
            }
        }
        return null;
    }

    public int getDrawerLockMode(View drawer) {
        // Always unlocked here; AndroidX gives the mode last set with setDrawerLockMode for that
        // drawer's edge.
        return 0;
    }

    /** Closes drawer: moves it just off its edge. */
    public void closeDrawer(View drawer) {
        // Jumps off-screen at once; AndroidX slides the drawer out with its drag helper.
        int left = drawerSide(drawer) == Gravity.LEFT ? -drawer.getWidth() : getWidth();
        drawer.offsetLeftAndRight(left - drawer.getLeft());
        ((LayoutParams) drawer.getLayoutParams()).isPeeking = false;
        invalidate();
    }

    private int drawerSide(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        int gravity = params instanceof LayoutParams ? ((LayoutParams) params).gravity : Gravity.NO_GRAVITY;
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int side = drawerSide(child);
            // Drawers always lie fully off-screen here and margins are ignored; AndroidX places
            // each drawer by how far it is open.
            int left = side == Gravity.LEFT ? -width : side == Gravity.RIGHT ? r - l : 0;
            child.layout(left, 0, left + (side == 0 ? r - l : width), b - t);
        }
    }

    /** The drag callback of one edge: its drawer layout, its drag helper and its gravity (3 left or 5 right). */
    public static class ViewDragCallback {
        public final int mAbsGravity;
        public ViewDragHelper mDragger;
        public final DrawerLayout drawerLayout;

        public ViewDragCallback(DrawerLayout layout, int gravity) {
            this.drawerLayout = layout;
            this.mAbsGravity = gravity;
        }
    }

    /** A child's layout: its gravity, and isPeeking while its drawer peeks out. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity;
        public boolean isPeeking;

        public LayoutParams(int width, int height, int gravity) {
            super(width, height);
            this.gravity = gravity;
        }
    }
}
