package unnamed;

import android.animation.ValueAnimator;

/** Stand-in for AndroidX recyclerview's fast scroller: its fade animator and state (1 in, 2 shown, 3 out). */
public class AeroCardView {
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
    public int animationState;
}
