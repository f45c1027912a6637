/*
 * A single-method interface, so a lambda can implement it.
 */
package unnamed;

import java.io.InputStream;

/**
 * Gets the stream of a fetched image.
 */
public interface StreamCallback {
    void onStreamLoaded(InputStream inputStream);
}
