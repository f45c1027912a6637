/*
 * Writes a body in HTTP/1.1 chunked transfer encoding to the codec's sink. Each nonempty write
 * becomes one chunk. close writes the final zero-length chunk, detaches and clears the timeout,
 * and sets the codec state to 3.
 */
package unnamed;

public final class ChunkedSink implements Sink {
    public boolean closed;
    public final HttpStreamCodec codec;
    public final ForwardingTimeoutSink forwardingTimeout;

    public ChunkedSink(HttpStreamCodec codec) {
        this.codec = codec;
        this.forwardingTimeout = new ForwardingTimeoutSink(codec.sink.timeout());
    }

    @Override
    public final Timeout timeout() {
        return this.forwardingTimeout;
    }

    @Override
    public final synchronized void close() {
        // A second close returns at once, so the terminating chunk is written only once.
        if (this.closed) {
            return;
        }
        this.closed = true;
        // Terminating zero-length chunk
        this.codec.sink.writeUtf8("0\r\n\r\n");
        ForwardingTimeoutSink forwarding = this.forwardingTimeout;
        Timeout timeout = forwarding.delegate;
        // Timeout.NONE goes in before the old delegate's deadline and timeout are cleared, so
        // later timeout() callers see no limit.
        forwarding.delegate = Timeout.NONE;
        timeout.clearDeadline();
        timeout.clearTimeout();
        this.codec.state = 3;
    }

    @Override
    public final synchronized void flush() {
        if (!this.closed) {
            this.codec.sink.flush();
        }
    }

    @Override
    public final void write(long byteCount, Buffer source) {
        BufferedSink sink = this.codec.sink;
        // A write after close goes to Log2.illegalState. A zero byteCount writes nothing, because
        // an empty chunk would end the body; for 26 bytes the header is "1a\r\n".
        if (this.closed) {
            Log2.illegalState("closed");
        } else if (byteCount != 0) {
            // Chunk size in hex, then the data, each followed by CRLF
            sink.writeHexadecimalUnsignedLong(byteCount);
            sink.writeUtf8("\r\n");
            sink.write(byteCount, source);
            sink.writeUtf8("\r\n");
        }
    }
}
