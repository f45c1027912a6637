package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for AndroidX appcompat (names as the code calls them): a bar's action menu, with its presenter (y). */
public class ActionMenuView extends LinearLayout {
    public a y;

    public ActionMenuView(Context context) {
        super(context);
    }
}
