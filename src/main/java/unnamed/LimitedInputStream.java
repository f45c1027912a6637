/*
 * An input stream that, after mark(readLimit), lets at most readLimit bytes be read or skipped,
 * then reports end of stream until reset. reset removes the cap again. UNSET is the sentinel
 * meaning no cap.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {

    static final int UNSET = Integer.MIN_VALUE;

    public int limit = UNSET;

    public LimitedInputStream(SourceInputStream in) {
        super(in);
    }

    @Override
    public int available() throws IOException {
        if (limit == UNSET) {
            return super.available();
        } else {
            return Math.min(limit, super.available());
        }
    }

    /**
     * Returns -1 once the cap is used up, and otherwise the smaller of n and the cap. With a cap
     * of 3, a request for 10 gets 3; after those 3 bytes the cap is 0 and read returns -1.
     */
    public final long allowedCount(long n) {
        if (limit == 0) {
            return -1;
        }
        if (limit == UNSET || n <= limit) {
            return n;
        }
        return limit;
    }

    public final void consume(long n) {
        // An end-of-stream result of -1 is not subtracted, so the cap never grows.
        if (limit != UNSET && n != -1) {
            limit -= n;
        }
    }

    @Override
    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        limit = readLimit;
    }

    @Override
    public int read() throws IOException {
        long n = allowedCount(1);
        if (n == -1) {
            return -1;
        }
        int result = super.read();
        consume(1);
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        limit = UNSET;
    }

    @Override
    public long skip(long n) throws IOException {
        n = allowedCount(n);
        if (n == -1) {
            return 0L;
        }
        long result = super.skip(n);
        consume(result);
        return result;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        // The int cast is safe because the returned value never exceeds byteCount.
        byteCount = (int) allowedCount(byteCount);
        if (byteCount == -1) {
            return -1;
        }
        int result = super.read(buffer, byteOffset, byteCount);
        consume(result);
        return result;
    }

}
