package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for AndroidX appcompat (names as the code calls them): a tool bar, with its action menu (a). */
public class Toolbar extends LinearLayout {
    public ActionMenuView a;

    public Toolbar(Context context) {
        super(context);
    }
}
