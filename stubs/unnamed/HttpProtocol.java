package unnamed;

/** Stand-in for the HTTP client's Protocol: the ALPN names, under both field names the code reads. */
public final class HttpProtocol {
    public static final HttpProtocol HTTP_1_0 = new HttpProtocol("http/1.0");
    public static final HttpProtocol HTTP_1_1 = new HttpProtocol("http/1.1");
    public static final HttpProtocol HTTP_2 = new HttpProtocol("h2");

    public final String protocolName;
    public final String name;

    private HttpProtocol(String protocolName) {
        this.protocolName = protocolName;
        this.name = protocolName;
    }

    @Override
    public String toString() {
        return protocolName;
    }
}
