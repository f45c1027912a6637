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
    public final SupportMenuItem item;

    public MenuItemWrapper(Context context, SupportMenuItem item) {
        super(context);
        this.item = item;
    }

    @Override
    public MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener listener) {
        item.setOnActionExpandListener(listener != null ? new ActionExpandListenerWrapper(this, listener) : null);
        return this;
    }

    @Override
    public MenuItem setActionView(View view) {
        if (view instanceof CollapsibleActionView) {
            view = new CollapsibleActionWrapper(view);
        }
        item.setActionView(view);
        return this;
    }

    @Override
    public View getActionView() {
        View view = item.getActionView();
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
    public MenuItem setTitle(CharSequence a0) {
        item.setTitle(a0);
        return this;
    }

    @Override
    public MenuItem setTitle(int a0) {
        item.setTitle(a0);
        return this;
    }

    @Override
    public CharSequence getTitle() {
        return item.getTitle();
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence a0) {
        item.setTitleCondensed(a0);
        return this;
    }

    @Override
    public CharSequence getTitleCondensed() {
        return item.getTitleCondensed();
    }

    @Override
    public MenuItem setIcon(Drawable a0) {
        item.setIcon(a0);
        return this;
    }

    @Override
    public MenuItem setIcon(int a0) {
        item.setIcon(a0);
        return this;
    }

    @Override
    public Drawable getIcon() {
        return item.getIcon();
    }

    @Override
    public MenuItem setIntent(Intent a0) {
        item.setIntent(a0);
        return this;
    }

    @Override
    public Intent getIntent() {
        return item.getIntent();
    }

    @Override
    public MenuItem setShortcut(char a0, char a1) {
        item.setShortcut(a0, a1);
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char a0) {
        item.setNumericShortcut(a0);
        return this;
    }

    @Override
    public char getNumericShortcut() {
        return item.getNumericShortcut();
    }

    @Override
    public MenuItem setAlphabeticShortcut(char a0) {
        item.setAlphabeticShortcut(a0);
        return this;
    }

    @Override
    public char getAlphabeticShortcut() {
        return item.getAlphabeticShortcut();
    }

    @Override
    public MenuItem setCheckable(boolean a0) {
        item.setCheckable(a0);
        return this;
    }

    @Override
    public boolean isCheckable() {
        return item.isCheckable();
    }

    @Override
    public MenuItem setChecked(boolean a0) {
        item.setChecked(a0);
        return this;
    }

    @Override
    public boolean isChecked() {
        return item.isChecked();
    }

    @Override
    public MenuItem setVisible(boolean a0) {
        item.setVisible(a0);
        return this;
    }

    @Override
    public boolean isVisible() {
        return item.isVisible();
    }

    @Override
    public MenuItem setEnabled(boolean a0) {
        item.setEnabled(a0);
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
        return item.getSubMenu();
    }

    @Override
    public MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener a0) {
        item.setOnMenuItemClickListener(a0);
        return this;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return item.getMenuInfo();
    }

    @Override
    public void setShowAsAction(int a0) {
        item.setShowAsAction(a0);
    }

    @Override
    public MenuItem setShowAsActionFlags(int a0) {
        item.setShowAsActionFlags(a0);
        return this;
    }

    @Override
    public MenuItem setActionView(int a0) {
        item.setActionView(a0);
        return this;
    }

    @Override
    public MenuItem setActionProvider(ActionProvider a0) {
        item.setActionProvider(a0);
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
