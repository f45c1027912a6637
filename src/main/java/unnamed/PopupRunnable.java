package unnamed;

import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

import java.util.WeakHashMap;

/**
 * Mode 0 hides the list selection. Any other mode re-shows the popup so it can resize.
 */
public final class PopupRunnable implements Runnable {
    public final ListPopupWindow popup;
    public final int mode;

    public PopupRunnable(ListPopupWindow popup2, int fMode) {
        this.mode=fMode;
        this.popup = popup2;
    }

    @Override
    public final void run() {
        int r1=this.mode;
        ListPopupWindow listPopupWindow = this.popup;
        switch (r1) {
            case 0 :
                {
                    // Hide the list selection
                    PopupListView mk = listPopupWindow.mDropDownList;
                    if (mk != null) {
                        // The layout request redraws the list without the selection highlight.
                        mk.setListSelectionHidden(true);
                        mk.requestLayout();
                    }
                    return;
                }
            default :
                {
                    // Grow the popup while the list has more items than it shows
                    View currentView = listPopupWindow.mDropDownList;
                    if (currentView != null) {
                        WeakHashMap viewProperties = ViewState.viewProperties;
                        // Re-shows only while attached, while items exceed the visible children,
                        // and while the visible child count is at most mListItemExpandMaximum.
                        if (currentView.isAttachedToWindow() && listPopupWindow.mDropDownList.getCount() > listPopupWindow.mDropDownList.getChildCount() && listPopupWindow.mDropDownList.getChildCount() <= listPopupWindow.mListItemExpandMaximum) {
                            // Mode 2 keeps the popup from making room for the input method while
                            // it resizes.
                            listPopupWindow.mPopup.setInputMethodMode(2);
                            listPopupWindow.show();
                        }
                    }
                    return;
                }
        }
    }
}
