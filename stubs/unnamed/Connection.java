package unnamed;

import java.io.IOException;

/** Stand-in for the HTTP client's HTTP/2 connection: its frame writer and its shutdown with error codes. */
public class Connection {
    public final FrameWriter writer;
    public boolean closed;
    public int connectionCode;
    public int streamCode;
    public IOException failure;

    public Connection(FrameWriter writer) {
        this.writer = writer;
    }

    /** Shuts the connection down once, keeping the codes and cause, and closes the writer. */
    public synchronized void failConnection(int connectionCode, int streamCode, IOException cause) {
        if (closed) {
            return;
        }
        closed = true;
        this.connectionCode = connectionCode;
        this.streamCode = streamCode;
        this.failure = cause;
        Streams.closeQuietly(writer);
    }
}
