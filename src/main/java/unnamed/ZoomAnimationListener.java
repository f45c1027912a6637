/*
 * Animates a zoom on the host's view. On each frame the view is zoomed to the current animated
 * value around a fixed pivot, and when the animation ends the pages are loaded again. Cancel,
 * repeat and start need no action.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.PointF;

public final class ZoomAnimationListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    public final float pivotX;
    public final float pivotY;
    public final PdfAnimator host;

    public ZoomAnimationListener(PdfAnimator host, float pivotX, float pivotY) {
        this.host = host;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.host.view.loadPages();
        this.host.view.getScrollHandle();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, as one built with ValueAnimator.ofFloat does;
        // each value is the zoom level applied for that frame.
        float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.host.view.zoomCenteredTo(value, new PointF(this.pivotX, this.pivotY));
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

}
