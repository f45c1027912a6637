package unnamed;

/** Stand-in for the HTTP client's HTTP/1.1 exchange codec: its sink and its state number. */
public class HttpStreamCodec {
    public final BufferedSink sink;
    public int state;

    public HttpStreamCodec(BufferedSink sink) {
        this.sink = sink;
    }
}
