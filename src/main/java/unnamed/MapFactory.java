/*
 * Builds a LinkedHashMap from KeyValue pairs, keeping their order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds an insertion-ordered map from pairs.
 */
public final class MapFactory {
    private MapFactory() {
    }

    public static Map mapOf(KeyValue... pairs) {
        // The capacity is twice the pair count, so the default load factor does not force a resize
        // while filling.
        Map map = new LinkedHashMap(pairs.length * 2);
        for (KeyValue pair : pairs) {
            // With duplicate keys the later value wins, and the key keeps its first position.
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
