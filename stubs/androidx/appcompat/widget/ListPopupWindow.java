/*
 * Popup list that creates its list on first show and drops down only from an attached anchor.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import unnamed.PopupListView;

/**
 * Stand-in for AndroidX appcompat: a list shown in a popup under its anchor. show() shows the
 * popup, or updates it while it shows; mListItemExpandMaximum caps how many rows it grows to.
 */
public class ListPopupWindow {
    public final PopupWindow mPopup;
    public PopupListView mDropDownList;
    public int mListItemExpandMaximum = Integer.MAX_VALUE;
    private final Context context;
    private View anchor;

    public ListPopupWindow(Context context) {
        this.context = context;
        this.mPopup = new PopupWindow(context);
    }

    public void setAnchorView(View anchor) {
        this.anchor = anchor;
    }

    public void show() {
        if (mDropDownList == null) {
            mDropDownList = new PopupListView(context);
            mPopup.setContentView(mDropDownList);
        }
        if (mPopup.isShowing()) {
            mPopup.update();
        } else if (anchor != null && anchor.getWindowToken() != null) {
            mPopup.showAsDropDown(anchor);
        }
    }
}
