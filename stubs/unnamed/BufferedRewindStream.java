package unnamed;

import java.io.BufferedInputStream;
import java.io.InputStream;

/** Stand-in for the image loader's recyclable buffered stream: marks, resets and gives back its buffer. */
public class BufferedRewindStream extends BufferedInputStream {
    public final ByteArrayPool pool;

    public BufferedRewindStream(InputStream in, ByteArrayPool pool) {
        super(in, 65536);
        this.pool = pool;
    }

    /** Back to the mark; a lost mark is unchecked here, as the rewinder's callers expect none. */
    @Override
    public synchronized void reset() {
        try {
            super.reset();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * Keeps buf after pooling, unlike the image loader; another call pools it twice.
     */
    public synchronized void release() {
        if (buf != null && pool != null) {
            pool.put(buf);
        }
    }
}
