/*
 * Status-bar padding and transition helpers for activities.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Status-bar and transition helpers of the SDK pages.
 */
public final class ActivityUiUtils {
    private ActivityUiUtils() {
    }

    /** With immersive set, the content is padded down by the status bar's height. */
    public static void adjustStatusBar(Activity activity, ViewGroup container, boolean immersive) {
        if (container == null) {
            return;
        }
        // Only the top padding changes; the other three are read back so they are kept as they
        // were.
        int top = immersive ? getStatusBarHeight(activity) : 0;
        container.setPadding(container.getPaddingLeft(), top, container.getPaddingRight(), container.getPaddingBottom());
    }

    public static int getStatusBarHeight(Activity activity) {
        // Looks up the platform's status_bar_height dimen by name; getIdentifier gives 0 when it
        // is not found, and the height is then 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void disableTransition(Activity activity) {
        // Zero for both animations removes the system's enter and exit animation for the next page
        // change.
        activity.overridePendingTransition(0, 0);
    }
}
