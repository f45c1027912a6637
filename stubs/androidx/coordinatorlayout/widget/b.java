package androidx.coordinatorlayout.widget;

import android.view.ViewGroup;

/**
 * Stand-in for AndroidX coordinatorlayout (names as the code calls them): a child's layout
 * params, with its behaviour (a), null when it has none.
 */
public class b extends ViewGroup.MarginLayoutParams {
    public Object a;

    public b(int width, int height) {
        super(width, height);
    }
}
