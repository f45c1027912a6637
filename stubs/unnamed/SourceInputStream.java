package unnamed;

import java.io.FilterInputStream;
import java.io.InputStream;

/** Stand-in for the image loader's recyclable buffered stream: any wrapped InputStream. */
public class SourceInputStream extends FilterInputStream {
    /**
     * There is no buffering here, and mark support is the wrapped stream's, unlike Glide's stream.
     */
    public SourceInputStream(InputStream in) {
        super(in);
    }
}
