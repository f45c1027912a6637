package unnamed;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the HTTP client's HTTP/2 frame reader: reads one frame header and skips its payload. */
public class FrameReader implements Closeable {
    public final DataInputStream in;

    public FrameReader(InputStream in) {
        this.in = new DataInputStream(in);
    }

    /** False at end of stream; the first frame must be SETTINGS (type 4) when required. */
    public boolean nextFrame(boolean requireSettings, Object handler) throws IOException {
        // Handler is ignored and payload skipped; OkHttp decodes frames to it and returns false on
        // a partial header too.
        int first = in.read();
        if (first == -1) {
            return false;
        }
        int length = first << 16 | in.readUnsignedShort();
        int type = in.readUnsignedByte();
        in.readUnsignedByte(); // flags
        in.readInt(); // stream id
        if (requireSettings && type != 4) {
            throw new IOException("Expected a SETTINGS frame but was " + type);
        }
        if (in.skipBytes(length) != length) {
            throw new EOFException();
        }
        return true;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
