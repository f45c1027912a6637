package unnamed;

import android.view.MenuItem;

/** Stand-in for AndroidX core's SupportMenuItem: a MenuItem of the support menus. */
public interface SupportMenuItem extends MenuItem {
}
