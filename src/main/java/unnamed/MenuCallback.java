package unnamed;

import android.view.MenuItem;

/**
 * Receives a selected item or a MenuEntry, each with its MenuBuilder.
 */
public interface MenuCallback {
    void onMenuItemSelected(MenuBuilder menu, MenuItem item);

    void onMenuEntry(MenuBuilder menu, MenuEntry entry);
}
