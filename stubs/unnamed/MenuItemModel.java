package unnamed;

/** Stand-in for AndroidX appcompat's menu item implementation. */
public class MenuItemModel {
}
