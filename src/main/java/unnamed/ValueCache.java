/*
 * Holds a shared concurrent map, plus one volatile PaymentState per instance.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ValueCache {
    public static volatile ConcurrentHashMap cache = new ConcurrentHashMap<>();
    public volatile PaymentState value;
}
