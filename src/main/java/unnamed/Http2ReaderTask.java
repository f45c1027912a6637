/*
 * Runs the HTTP/2 read loop for one connection. The first frame read must be the SETTINGS preface,
 * and later frames are read until nextFrame returns false. Each way out passes a different code
 * pair to failConnection and then closes the reader. IOException ends with a normal return; any
 * other throwable is rethrown.
 */
package unnamed;

import java.io.IOException;

import kotlin.Unit;

// Reads frames until the stream ends, then shuts the connection down.
public final class Http2ReaderTask implements Task {
    public final Connection connection;
    public final FrameReader reader;

    public Http2ReaderTask(Connection connection, FrameReader reader) {
        this.connection = connection;
        this.reader = reader;
    }

    @Override
    public final Object runReader() {
        FrameReader frameReader = this.reader;
        try {
            // The true flag asks nextFrame to require the connection preface, and a false result
            // stops setup before any other frame is read.
            if (!frameReader.nextFrame(true, this)) {
                throw new IOException("Required SETTINGS preface not received");
            }
            while (frameReader.nextFrame(false, this)) {
            }
        } catch (IOException e) {
            connection.failConnection(2, 2, e);
            Streams.closeQuietly(frameReader);
            return Unit.INSTANCE;
        } catch (Throwable th) {
            connection.failConnection(3, 3, null);
            Streams.closeQuietly(frameReader);
            throw th;
        }
        connection.failConnection(1, 9, null);
        Streams.closeQuietly(frameReader);
        return Unit.INSTANCE;
    }
}
