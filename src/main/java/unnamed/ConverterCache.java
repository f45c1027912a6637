/*
 * Holds a shared placeholder conversion path from Object to Object, a path map and an atomic slot
 * for a key.
 */
package unnamed;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ConverterCache {

    public static final ConversionPath EMPTY_PATH = new ConversionPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodeStep(Object.class, Object.class, Object.class, Collections.emptyList(), new MultiFactory(14), null)), null);

    public final PathMap paths = new PathMap(0);

    public final AtomicReference keyRef = new AtomicReference();
}
