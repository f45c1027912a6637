package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for AndroidX transition's ghost view. */
public interface GhostViewHandle {
    void setVisibility(int visibility);

    void reserveEndViewTransition(ViewGroup group, View view);
}
