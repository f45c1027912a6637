package unnamed;

import android.content.Context;
import android.widget.ListView;

/**
 * Stand-in for AndroidX appcompat (names as the code calls them): a popup's drop-down list,
 * which can hide its selection highlight.
 */
public class PopupListView extends ListView {
    private boolean listSelectionHidden;

    public PopupListView(Context context) {
        super(context);
    }

    public void setListSelectionHidden(boolean hidden) {
        listSelectionHidden = hidden;
    }

    @Override
    public boolean isInTouchMode() {
        // There is no focus-hijack condition here, unlike AndroidX's DropDownListView.
        return listSelectionHidden || super.isInTouchMode();
    }
}
