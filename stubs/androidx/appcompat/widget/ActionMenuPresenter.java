/*
 * Menu presenter state kept in public fields.
 */
package androidx.appcompat.widget;

import unnamed.MenuBuilder;
import unnamed.MenuPresenterBase;

/**
 * Stand-in for AndroidX appcompat: an action menu's presenter, with its menu, its menu view, the
 * overflow popup while it shows and the pending open of the overflow. showOverflowMenu() shows the
 * overflow; there are no overflow items here, so it only tells whether the overflow is open.
 */
public class ActionMenuPresenter extends MenuPresenterBase {
    public MenuBuilder mMenu;
    public Object mMenuView;
    public Object mOverflowPopup;
    public Object mPostedOpenRunnable;

    public boolean showOverflowMenu() {
        return mOverflowPopup != null;
    }
}
