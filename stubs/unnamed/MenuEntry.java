package unnamed;

/** Stand-in for AndroidX appcompat's menu entry. */
public class MenuEntry {
}
