package unnamed;

/** Stand-in for AndroidX appcompat's delayed sub-menu hover: closes the menus after the hovered one. */
public class DelayedHoverAction implements Runnable {
    public final Object owner;
    public final CascadingMenuInfo nextInfo;
    public final MenuItemModel item;
    public final MenuBuilder menu;

    public DelayedHoverAction(Object owner, CascadingMenuInfo nextInfo, MenuItemModel item, MenuBuilder menu) {
        this.owner = owner;
        this.nextInfo = nextInfo;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        // Closes all menus and opens no submenu, unlike appcompat's hover action.
        if (nextInfo != null) {
            nextInfo.menu.close(true);
        }
    }
}
