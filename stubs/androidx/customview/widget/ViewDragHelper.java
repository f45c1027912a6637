package androidx.customview.widget;

import android.view.View;

/**
 * Stand-in for AndroidX customview: drags child views of a parent. mEdgeSize is the edge size in
 * pixels; smoothSlideViewTo(child, left, top) moves the child there (at once; there is no
 * animation here) and tells whether it moved.
 */
public class ViewDragHelper {
    public int mEdgeSize;

    public boolean smoothSlideViewTo(View child, int finalLeft, int finalTop) {
        int dx = finalLeft - child.getLeft();
        int dy = finalTop - child.getTop();
        // Moves the child at once; AndroidX only starts a settle, which continueSettling then
        // carries out.
        child.offsetLeftAndRight(dx);
        child.offsetTopAndBottom(dy);
        return dx != 0 || dy != 0;
    }
}
