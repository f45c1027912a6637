package unnamed;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Stand-in for the HTTP client's HTTP/2 frame writer; ping writes a PING frame. */
public class FrameWriter implements Closeable {
    public final DataOutputStream out;

    public FrameWriter(OutputStream out) {
        this.out = new DataOutputStream(out);
    }

    /** Like the library, an IOException escapes although it is not declared. */
    public synchronized void ping(int payload1, int payload2, boolean ack) {
        // No closed check; OkHttp throws IOException("closed") on a closed writer.
        try {
            out.writeInt(8 << 8 | 6); // length 8, type PING
            out.writeByte(ack ? 1 : 0);
            out.writeInt(0);
            out.writeInt(payload1);
            out.writeInt(payload2);
            out.flush();
        } catch (IOException e) {
            Buffer.<RuntimeException>sneakyThrow(e);
        }
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
