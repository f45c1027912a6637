package unnamed;

/**
 * Stand-in for AndroidX appcompat's menu model (names as the code calls them): a menu, with the
 * callback told when its mode changes, and its closing.
 */
public class MenuBuilder {
    public Callback callback;
    public boolean closed;

    /** The top menu of a sub-menu chain; a plain menu is its own root. */
    public MenuBuilder getRootMenu() {
        return this;
    }

    public void close(boolean allMenusAreClosing) {
        // Only sets the flag; appcompat also tells each presenter through onCloseMenu.
        closed = true;
    }

    public interface Callback {
        void onMenuModeChange(MenuBuilder menu);
    }
}
