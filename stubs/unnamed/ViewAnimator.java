package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Stand-in for AndroidX core's ViewPropertyAnimatorCompat: a view's animation with a start/end listener. */
public class ViewAnimator {
    public final View view;
    public Animation listener;

    public ViewAnimator(View view) {
        this.view = view;
    }

    /** Sets (or, with null, clears) the listener of the view's property animation. */
    public ViewAnimator setListener(Animation listener) {
        this.listener = listener;
        // Only start and end reach the listener here; AndroidX's ViewPropertyAnimatorCompat also
        // forwards cancellation.
        view.animate().setListener(listener == null ? null : new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.runStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.runEnd();
            }
        });
        return this;
    }
}
