package unnamed;

/** Stand-in for AndroidX appcompat (names as the code calls them): told when a presenter's menu closes or opens a submenu. */
public interface MenuPresenterCallback {
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuBuilder subMenu);
}
