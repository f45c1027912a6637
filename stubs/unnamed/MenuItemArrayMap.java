package unnamed;

import java.util.HashMap;

/** Stand-in for AndroidX collection's SimpleArrayMap, as the menu wrapper caches items in it. */
public class MenuItemArrayMap extends HashMap {
    public MenuItemArrayMap(int capacity) {
        super(capacity);
    }
}
