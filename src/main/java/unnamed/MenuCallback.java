/*
 * Receives hover enter and exit notices for items of a menu.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuCallback {
    void onItemHoverExit(MenuBuilder menu, MenuItem item);

    void onItemHoverEnter(MenuBuilder menu, MenuItemModel item);
}
