package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a client's pipeline settings: items added first, in the middle and last. */
public class ClientConfig {
    public final List<Object> leading = new ArrayList<>();
    public final List<Object> middle = new ArrayList<>();
    public final List<Object> trailing = new ArrayList<>();
}
