/*
 * Adapts an AppCompat SupportMenuItem to the platform MenuItem interface. Almost every getter and
 * setter passes straight to the wrapped item, and setters return this wrapper rather than the
 * support item, so chained calls stay on the platform type. Two paths need more care. Expand
 * listeners are wrapped so they receive platform items. Collapsible action views are wrapped on
 * the way in and unwrapped on the way out, so callers always get back the view they set. The
 * BroadcastRegistrar methods the superclass requires return fixed values.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.CollapsibleActionView;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import java.util.HashSet;

/**
 * AppCompat's menu-item wrapper: a MenuItem over a support menu item. Calls go to the wrapped
 * item; setters return this wrapper, an expand listener sees wrapped items (through this class's
 * wrapMenuItem), and a collapsible action view is wrapped so the item can expand and collapse it.
 * The registrar's other jobs are not used here.
 */
public class MenuItemWrapper extends BroadcastRegistrar implements MenuItem {
    /**
     * The support item that receives every call; all state lives there, none in this wrapper.
     */
    public final SupportMenuItem item;

    public MenuItemWrapper(Context context, SupportMenuItem item) {
        super(context);
        this.item = item;
    }

    @Override
    public MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener listener) {
        // A null listener clears the support item's listener instead of wrapping null. Otherwise
        // the adapter gets this wrapper so the callbacks can hand platform MenuItems back.
        item.setOnActionExpandListener(listener != null ? new ActionExpandListenerWrapper(this, listener) : null);
        return this;
    }

    @Override
    public MenuItem setActionView(View view) {
        // Only views that implement CollapsibleActionView are wrapped. A plain View is stored as
        // given.
        if (view instanceof CollapsibleActionView) {
            view = new CollapsibleActionWrapper(view);
        }
        item.setActionView(view);
        return this;
    }

    @Override
    public View getActionView() {
        View view = item.getActionView();
        // Undoes the wrapping from setActionView, so callers get their own view back and never the
        // CollapsibleActionWrapper.
        return view instanceof CollapsibleActionWrapper ? (View) ((CollapsibleActionWrapper) view).wrappedView : view;
    }

    @Override
    public int getItemId() {
        return item.getItemId();
    }

    @Override
    public int getGroupId() {
        return item.getGroupId();
    }

    @Override
    public int getOrder() {
        return item.getOrder();
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        item.setTitle(title);
        return this;
    }

    @Override
    public MenuItem setTitle(int titleRes) {
        item.setTitle(titleRes);
        return this;
    }

    @Override
    public CharSequence getTitle() {
        return item.getTitle();
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        item.setTitleCondensed(title);
        return this;
    }

    @Override
    public CharSequence getTitleCondensed() {
        return item.getTitleCondensed();
    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        item.setIcon(icon);
        return this;
    }

    @Override
    public MenuItem setIcon(int iconRes) {
        item.setIcon(iconRes);
        return this;
    }

    @Override
    public Drawable getIcon() {
        return item.getIcon();
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        item.setIntent(intent);
        return this;
    }

    @Override
    public Intent getIntent() {
        return item.getIntent();
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        item.setShortcut(numericChar, alphaChar);
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        item.setNumericShortcut(numericChar);
        return this;
    }

    @Override
    public char getNumericShortcut() {
        return item.getNumericShortcut();
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        item.setAlphabeticShortcut(alphaChar);
        return this;
    }

    @Override
    public char getAlphabeticShortcut() {
        return item.getAlphabeticShortcut();
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        item.setCheckable(checkable);
        return this;
    }

    @Override
    public boolean isCheckable() {
        return item.isCheckable();
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        item.setChecked(checked);
        return this;
    }

    @Override
    public boolean isChecked() {
        return item.isChecked();
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        item.setVisible(visible);
        return this;
    }

    @Override
    public boolean isVisible() {
        return item.isVisible();
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        item.setEnabled(enabled);
        return this;
    }

    @Override
    public boolean isEnabled() {
        return item.isEnabled();
    }

    @Override
    public boolean hasSubMenu() {
        return item.hasSubMenu();
    }

    @Override
    public SubMenu getSubMenu() {
        // The submenu is returned as the support item gives it, with no wrapping.
        return item.getSubMenu();
    }

    @Override
    public MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        item.setOnMenuItemClickListener(listener);
        return this;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return item.getMenuInfo();
    }

    @Override
    public void setShowAsAction(int actionEnum) {
        // The platform signature returns void, unlike setShowAsActionFlags below, which returns
        // this for chaining.
        item.setShowAsAction(actionEnum);
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        item.setShowAsActionFlags(actionEnum);
        return this;
    }

    @Override
    public MenuItem setActionView(int resId) {
        // The layout is inflated by the support item. That view does not pass through the
        // CollapsibleActionView check in setActionView(View).
        item.setActionView(resId);
        return this;
    }

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        item.setActionProvider(actionProvider);
        return this;
    }

    @Override
    public ActionProvider getActionProvider() {
        return item.getActionProvider();
    }

    @Override
    public boolean expandActionView() {
        return item.expandActionView();
    }

    @Override
    public boolean collapseActionView() {
        return item.collapseActionView();
    }

    @Override
    public boolean isActionViewExpanded() {
        return item.isActionViewExpanded();
    }
    /**
     * The five BroadcastRegistrar methods below are fixed answers. They grant nothing, match no
     * group, give an empty filter and request code 0, and ignore registration changes.
     */
    @Override
    public boolean isPermissionGranted(String permission) {
        return false;
    }

    @Override
    public boolean checkPermissionGroup(String group, HashSet registry) {
        return false;
    }

    @Override
    public IntentFilter createIntentFilter() {
        return new IntentFilter();
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

    @Override
    public void onRegistrationChanged() {
    }
}
