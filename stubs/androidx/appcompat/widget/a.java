package androidx.appcompat.widget;

import unnamed.MenuBuilder;
import unnamed.MenuPresenterBase;

/**
 * Stand-in for AndroidX appcompat (names as the code calls them): an action menu's presenter.
 * c_2 is its menu, h its menu view, x the overflow popup while it shows, z the pending open of
 * the overflow. l() shows the overflow; there are no overflow items here, so it only tells whether
 * the overflow is open.
 */
public class a extends MenuPresenterBase {
    public MenuBuilder c_2;
    public Object h;
    public Object x;
    public Object z;

    public boolean l() {
        return x != null;
    }
}
