/*
 * Layout holding an action menu view.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for AndroidX appcompat: a tool bar, with its action menu. */
public class Toolbar extends LinearLayout {
    public ActionMenuView mMenuView;

    public Toolbar(Context context) {
        super(context);
    }
}
