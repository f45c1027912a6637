package unnamed;

/** Stand-in for AndroidX appcompat's cascading popup entry: the menu it shows. */
public class CascadingMenuInfo {
    public final MenuBuilder menu;

    public CascadingMenuInfo(MenuBuilder menu) {
        this.menu = menu;
    }
}
