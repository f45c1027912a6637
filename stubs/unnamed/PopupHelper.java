package unnamed;

import android.view.View;

/** Stand-in for AndroidX appcompat's menu popup helper: shows the overflow popup at its anchor. */
public class PopupHelper {
    public View anchorView;
    private boolean showing;

    public boolean isShowing() {
        return showing;
    }

    public void showPopup(int xOffset, int yOffset, boolean useOffsets, boolean showTitle) {
        // Only sets a flag when an anchor is set; no popup is shown, unlike AndroidX.
        showing = anchorView != null;
    }
}
