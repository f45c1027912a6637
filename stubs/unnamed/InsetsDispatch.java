package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Stand-in for AndroidX core's ViewCompat insets calls: the system-bar insets go to the view as
 * platform WindowInsets, and what the view returns comes back.
 */
public final class InsetsDispatch {
    public static WindowInsetsImpl onApplyWindowInsets(View view, WindowInsetsImpl insets) {
        return fromPlatform(view.onApplyWindowInsets(toPlatform(insets)));
    }

    public static WindowInsetsImpl dispatchApplyWindowInsets(View view, WindowInsetsImpl insets) {
        return fromPlatform(view.dispatchApplyWindowInsets(toPlatform(insets)));
    }

    static WindowInsets toPlatform(WindowInsetsImpl insets) {
        Insets bars = insets.impl.getInsets(WindowInsetsImpl.SYSTEM_BARS);
        return new WindowInsets.Builder().setInsets(WindowInsets.Type.systemBars(),
                android.graphics.Insets.of(bars.left, bars.top, bars.right, bars.bottom)).build();
    }

    static WindowInsetsImpl fromPlatform(WindowInsets insets) {
        android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
        InsetsBase builder = new InsetsBase();
        // Only the system bars survive, stored under type bit 1; ViewCompat carries every inset
        // type.
        builder.setInsets(1, Insets.of(bars.left, bars.top, bars.right, bars.bottom));
        return builder.build();
    }
}
