package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for a library's parameter source. */
public class ParamSource {
    public final Map<Object, Object> values = new HashMap<>();
}
