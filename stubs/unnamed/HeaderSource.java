package unnamed;

import java.util.Map;

/** Stand-in for the image loader's Headers. */
public interface HeaderSource {
    Map getHeaders();
}
