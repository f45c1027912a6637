/*
 * Runnable that performs one of two actions on a ListPopupWindow, chosen by mode. Mode 0 hides the
 * drop-down list's selection and lays the list out again. Any other mode shows the popup again to
 * make it taller, while the attached list has more items than child views and the child count has
 * not passed the expansion limit.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

public final class PopupRunnable implements Runnable {
    public final ListPopupWindow popup;
    public final int mode;

    public PopupRunnable(ListPopupWindow popup, int mode) {
        this.mode = mode;
        this.popup = popup;
    }

    @Override
    public final void run() {
        ListPopupWindow listPopupWindow = this.popup;
        switch (this.mode) {
            case 0 :
                {
                    // Hide the list selection
                    PopupListView list = listPopupWindow.mDropDownList;
                    // Before the drop-down list exists, there is nothing to change.
                    if (list != null) {
                        list.setListSelectionHidden(true);
                        list.requestLayout();
                    }
                    return;
                }
            default :
                {
                    // Grow the popup while the list has more items than it shows
                    View currentView = listPopupWindow.mDropDownList;
                    if (currentView != null) {
                        // Example: with 20 items, 8 visible children and a limit of 10, the popup
                        // is shown again; once 11 children are visible, 11 > 10 stops it.
                        if (currentView.isAttachedToWindow() && listPopupWindow.mDropDownList.getCount() > listPopupWindow.mDropDownList.getChildCount() && listPopupWindow.mDropDownList.getChildCount() <= listPopupWindow.mListItemExpandMaximum) {
                            // The popup makes no room for the input method while it resizes.
                            listPopupWindow.mPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                            // Calling show on an already showing popup updates its size and
                            // position from the current list.
                            listPopupWindow.show();
                        }
                    }
                    return;
                }
        }
    }
}
