package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the image loader's loader factory (the code's LoadingHelper in this role; that name
 * is the pay loading dialog): the loaders registered per model and data class.
 */
public class LoaderRegistry {
    public final Map<Object, Object> loaders = new HashMap<>();

    /** The loader from model to data, or null when none is registered. */
    public Object resolve(Class model, Class data) {
        return loaders.get(Arrays.asList(model, data));
    }
}
