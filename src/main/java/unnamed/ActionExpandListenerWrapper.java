/*
 * Forwards action-view expand and collapse events to a delegate listener, first passing each item
 * through menuItemWrapper.wrapMenuItem so the delegate receives that form of the item. The
 * delegate's boolean is returned unchanged, so it alone decides whether the expand or collapse
 * goes ahead.
 */
package unnamed;

import android.view.MenuItem;

public final class ActionExpandListenerWrapper implements MenuItem.OnActionExpandListener {
  public final MenuItemWrapper menuItemWrapper;
  public final MenuItem.OnActionExpandListener delegateListener;

  public ActionExpandListenerWrapper(MenuItemWrapper menuItemWrapper, MenuItem.OnActionExpandListener delegateListener) {
    this.menuItemWrapper = menuItemWrapper;
    this.delegateListener = delegateListener;
  }

  @Override
  public boolean onMenuItemActionCollapse(MenuItem item) {
    item = menuItemWrapper.wrapMenuItem(item);
    return delegateListener.onMenuItemActionCollapse(item);
  }

  @Override
  public boolean onMenuItemActionExpand(MenuItem item) {
    item = menuItemWrapper.wrapMenuItem(item);
    return delegateListener.onMenuItemActionExpand(item);
  }
}
