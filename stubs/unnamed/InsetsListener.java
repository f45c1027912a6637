package unnamed;

import android.view.View;

/**
 * Stand-in for AndroidX core's OnApplyWindowInsetsListener, which the code implements under two
 * method names. Each implementation overrides one; the other reaches it.
 */
public interface InsetsListener {
    /**
     * AndroidX has one abstract method; overriding neither here loops endlessly.
     */
    default WindowInsetsImpl onApplyInsets(View view, WindowInsetsImpl insets) {
        return onApplyWindowInsets(view, insets);
    }

    default WindowInsetsImpl onApplyWindowInsets(View view, WindowInsetsImpl insets) {
        return onApplyInsets(view, insets);
    }
}
