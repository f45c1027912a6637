package unnamed;

import android.content.Context;
import android.view.View;

/** Stand-in for AndroidX appcompat's drop-down list view: its pending hover and state refresh. */
public class ListTouchView extends View {
    public Runnable pendingHover;

    public ListTouchView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }

    /** Scrolls the list content by the given pixels. */
    public void scrollListBy(int delta) {
        scrollBy(0, delta);
    }
}
