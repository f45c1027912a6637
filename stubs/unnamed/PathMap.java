package unnamed;

import java.util.HashMap;

/** Stand-in for AndroidX's ArrayMap with its capacity constructor. */
public class PathMap extends HashMap {
    public PathMap(int capacity) {
        super(capacity);
    }
}
