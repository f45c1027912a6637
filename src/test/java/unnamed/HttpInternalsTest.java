/*
 * Drives the HTTP client's and image loader's internals directly on in-memory streams and plain
 * sockets, with no server: chunked body framing, HTTP/2 frame reading and its close codes, pool
 * cleanup timing, the ping, ALPN lists, joined headers and a mark-capped stream. Each test builds
 * its collaborators by hand, sets their public fields and then checks the bytes written and the
 * fields left behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.junit.Test;

/** The HTTP client's and image loader's internals on their I/O stand-ins (plain JVM). */
public class HttpInternalsTest {

    @Test
    public void chunkedSinkWritesChunksAndTerminatorOnce() {
        Buffer out = new Buffer();
        HttpStreamCodec codec = new HttpStreamCodec(out);
        ChunkedSink sink = new ChunkedSink(codec);
        Buffer source = new Buffer().writeUtf8("0123456789abcdefXY");
        // Writes 16 of the source's 18 bytes: chunked framing puts the size in hex first, so 16
        // becomes "10", then CRLF, the bytes and CRLF, and "XY" stays in the source.
        sink.write(16, source);
        // A zero-length write adds nothing, and the second close below writes no second
        // terminator, since a 0-size chunk ends the body and the expected bytes hold only one.
        sink.write(0, source);
        sink.close();
        sink.close();
        assertEquals("10\r\n0123456789abcdef\r\n0\r\n\r\n", out.readUtf8());
        assertEquals("XY", source.readUtf8());
        assertEquals(3, codec.state);
        // Close also detaches the sink's timeout: its forwarding wrapper now points at
        // Timeout.NONE.
        assertSame(Timeout.NONE, ((ForwardingTimeoutSink) sink.timeout()).delegate);
        assertThrows(IllegalStateException.class, () -> sink.write(1, new Buffer().writeUtf8("z")));
    }

    /**
     * Builds one HTTP/2 frame: a 9-byte header of 24-bit length, type, flags and stream id, then a
     * zeroed payload. Only the low length byte is set, so length must stay at most 255. For
     * example, frame(6, 8) gives 17 bytes, a PING with an 8-byte payload.
     */
    private static byte[] frame(int type, int length) {
        byte[] f = new byte[9 + length];
        f[2] = (byte) length;
        f[3] = (byte) type;
        return f;
    }

    /**
     * Concatenates the frames into one input stream and runs the reader task over it on the
     * calling thread until the stream ends or fails. It then returns the connection so a test can
     * read the codes and failure it recorded. The connection's writer goes to a buffer nobody
     * reads.
     */
    private static Connection readAll(byte[]... frames) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (byte[] f : frames) {
            bytes.write(f, 0, f.length);
        }
        Connection connection = new Connection(new FrameWriter(new ByteArrayOutputStream()));
        new Http2ReaderTask(connection, new FrameReader(new ByteArrayInputStream(bytes.toByteArray()))).runReader();
        return connection;
    }

    @Test
    public void http2ReaderClosesWithItsCodes() {
        // SETTINGS then PING, then end of stream: NO_ERROR / CANCEL.
        Connection ok = readAll(frame(4, 0), frame(6, 8));
        assertEquals(1, ok.connectionCode);
        assertEquals(9, ok.streamCode);
        assertNull(ok.failure);

        // A first frame that is not SETTINGS: PROTOCOL_ERROR with the IOException.
        Connection bad = readAll(frame(6, 8));
        assertEquals(2, bad.connectionCode);
        assertEquals(2, bad.streamCode);
        assertTrue(bad.failure.getMessage().contains("SETTINGS"));

        // Anything else: INTERNAL_ERROR, and it propagates.
        Connection internal = new Connection(new FrameWriter(new ByteArrayOutputStream()));
        // Throws a non-I/O exception on the first frame, so the task records code 3 and lets the
        // exception escape runReader.
        FrameReader broken = new FrameReader(new ByteArrayInputStream(new byte[0])) {
            @Override
            public boolean nextFrame(boolean requireSettings, Object handler) {
                throw new IllegalStateException("boom");
            }
        };
        assertThrows(IllegalStateException.class, () -> new Http2ReaderTask(internal, broken).runReader());
        assertEquals(3, internal.connectionCode);
    }

    @Test
    public void cleanupTaskWaitsThenEvictsIdleConnections() {
        long keepAlive = TimeUnit.MINUTES.toNanos(5);
        IdleConnectionPool pool = new IdleConnectionPool(keepAlive);
        PooledConnection idle = new PooledConnection(new Socket());
        // Idle for 3 of the 5 keep-alive minutes, so the connection is kept.
        idle.idleAtNanos = System.nanoTime() - TimeUnit.MINUTES.toNanos(3);
        pool.connections.add(idle);
        CleanupTask task = new CleanupTask(pool, "cleanup");
        long wait = task.runCleanup();
        // The wait is about 5 - 3 = 2 minutes; the 110-second lower bound allows for time elapsed
        // since idleAtNanos was set.
        assertTrue(wait > TimeUnit.SECONDS.toNanos(110) && wait <= TimeUnit.MINUTES.toNanos(2));

        // A connection with an active call is not idle, so cleanup waits a full keep-alive period.
        idle.calls.add(new Object());
        assertEquals(keepAlive, task.runCleanup());

        idle.calls.clear();
        // Idle for 6 minutes is past the 5-minute keep-alive. Cleanup evicts the connection, stops
        // new exchanges, closes its socket and returns 0. Emptying the pool also removes the task
        // from its queue, which is why the test adds it first.
        idle.idleAtNanos = System.nanoTime() - TimeUnit.MINUTES.toNanos(6);
        pool.cleanupQueue.tasks.add(task);
        assertEquals(0L, task.runCleanup());
        assertTrue(pool.connections.isEmpty());
        assertTrue(idle.noNewExchanges);
        assertTrue(idle.socket.isClosed());
        assertTrue(pool.cleanupQueue.tasks.isEmpty());
        // With the pool empty, cleanup returns -1 instead of a wait.
        assertEquals(-1L, task.runCleanup());
    }

    @Test
    public void degradedPingWritesOrFailsTheConnection() {
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        Connection connection = new Connection(new FrameWriter(sent));
        // Over a connection, the task writes one PING: a 9-byte header plus an 8-byte payload
        // gives the 17 bytes.
        assertEquals(-1L, new CleanupTask("ping", connection, 0).runCleanup());
        assertEquals(17, sent.size());

        // Every byte written fails, so the ping fails too. The task records the IOException as the
        // connection's failure with code 2 instead of throwing.
        Connection failing = new Connection(new FrameWriter(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("reset");
            }
        }));
        new CleanupTask("ping", failing, 0).runCleanup();
        assertEquals(2, failing.connectionCode);
        assertEquals("reset", failing.failure.getMessage());
    }

    @Test
    public void alpnAdvertisesProtocolsWithoutHttp10() throws Exception {
        assertTrue(AlpnProtocolSupport.supportsAlpn);
        SSLParameters[] held = {new SSLParameters()};
        // A socket that only keeps its parameters (the JVM's TLS provider varies with the tests run before).
        SSLSocket socket = new SSLSocket() {
            public SSLParameters getSSLParameters() { return held[0]; }
            public void setSSLParameters(SSLParameters p) { held[0] = p; }
            public String getApplicationProtocol() { return ""; }
            public String[] getSupportedCipherSuites() { return null; }
            public String[] getEnabledCipherSuites() { return null; }
            public void setEnabledCipherSuites(String[] s) { }
            public String[] getSupportedProtocols() { return null; }
            public String[] getEnabledProtocols() { return null; }
            public void setEnabledProtocols(String[] s) { }
            public SSLSession getSession() { return null; }
            public void addHandshakeCompletedListener(HandshakeCompletedListener l) { }
            public void removeHandshakeCompletedListener(HandshakeCompletedListener l) { }
            public void startHandshake() { }
            public void setUseClientMode(boolean b) { }
            public boolean getUseClientMode() { return true; }
            public void setNeedClientAuth(boolean b) { }
            public boolean getNeedClientAuth() { return false; }
            public void setWantClientAuth(boolean b) { }
            public boolean getWantClientAuth() { return false; }
            public void setEnableSessionCreation(boolean b) { }
            public boolean getEnableSessionCreation() { return true; }
        };
        AlpnProtocolSupport platform = new AlpnProtocolSupport();
        // HTTP/1.0 is left out, and the rest keep their given order under their ALPN names.
        platform.configure(socket, "pay.example", Arrays.asList(HttpProtocol.HTTP_1_0, HttpProtocol.HTTP_2, HttpProtocol.HTTP_1_1));
        assertEquals(Arrays.asList("h2", "http/1.1"), Arrays.asList(socket.getSSLParameters().getApplicationProtocols()));
        // A socket reporting an empty negotiated protocol gives null.
        assertNull(platform.selectProtocol(socket));
    }

    @Test
    public void lazyHeadersJoinNonEmptyValuesOnce() {
        Map<String, Object> source = new HashMap<>();
        // Non-empty values are joined with commas in order: a, empty, b gives "a,b".
        source.put("Accept", Arrays.asList(new HeaderValue("a"), new HeaderValue(""), new HeaderValue("b")));
        // A header whose values are all empty is omitted entirely.
        source.put("X-Empty", Collections.singletonList(new HeaderValue("")));
        LazyHeaders headers = new LazyHeaders(source);
        assertEquals(Collections.singletonMap("Accept", "a,b"), headers.getHeaders());
        assertSame(headers.getHeaders(), headers.getHeaders());
    }

    @Test
    public void limitedInputStreamCapsReadsAfterMark() throws IOException {
        LimitedInputStream in = new LimitedInputStream(new SourceInputStream(new ByteArrayInputStream("0123456789".getBytes())));
        // mark(3) caps reading at 3 bytes past the mark. A 10-byte read returns 3, and after that
        // read gives -1 and skip gives 0, as at end of stream.
        in.mark(3);
        byte[] buf = new byte[10];
        assertEquals(3, in.read(buf, 0, 10));
        assertEquals(-1, in.read());
        assertEquals(0, in.skip(5));
        // reset rewinds to the mark and lifts the cap, so all 10 bytes read again.
        in.reset();
        assertEquals(10, in.read(buf, 0, 10));
        assertEquals("0123456789", new String(buf));
    }
}
