package unnamed;

/**
 * Stand-in for AndroidX appcompat's menu model (names as the code calls them): a menu, with the
 * callback told when its mode changes.
 */
public class MenuBuilder {
    public Callback callback;

    public interface Callback {
        void onMenuModeChange(MenuBuilder menu);
    }
}
