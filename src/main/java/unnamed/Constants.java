/*
 * A Task singleton whose create returns a fresh, insertion-ordered empty map on every call.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Creates the empty defaults map that Defaults holds.
 */
public final class Constants implements Task {
    public static final Constants INSTANCE = new Constants();

    @Override
    public Object create() {
        return new LinkedHashMap();
    }
}
