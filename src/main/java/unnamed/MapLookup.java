/*
 * Function that returns a key's value from a host map, or "" for no value.
 */
package unnamed;

import java.util.Map;

/**
 * Looks a pay parameter up in the host's map; an absent key gives "".
 */
public final class MapLookup extends LambdaBase implements OnInvokeFunction {
    public final Map map;

    public MapLookup(int arity, Map map) {
        // The arity argument is ignored; the arity is always 1.
        super(1);
        this.map = map;
    }

    @Override
    public Object getParam(String key) {
        Object value = map.get(key);
        // A key mapped to null also gives "", so callers never see null.
        return value != null ? value : "";
    }
}
