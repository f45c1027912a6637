package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

/** Stand-in for the HTTP client's Platform: TLS extension set-up and the negotiated protocol. */
public class PlatformSupport {
    public void configure(SSLSocket socket, String host, List protocols) {
    }

    public String selectProtocol(SSLSocket socket) {
        return null;
    }
}
