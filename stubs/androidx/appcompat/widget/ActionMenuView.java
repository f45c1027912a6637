/*
 * Layout holding an action menu presenter.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for AndroidX appcompat: a bar's action menu, with its presenter. */
public class ActionMenuView extends LinearLayout {
    public ActionMenuPresenter mPresenter;

    public ActionMenuView(Context context) {
        super(context);
    }
}
