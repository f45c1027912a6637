/*
 * Platform support that offers ALPN protocols on an SSLSocket through SSLParameters and reads back
 * the one that was negotiated. A static initializer sets supportsAlpn once. It is true when
 * java.specification.version parses to 9 or higher; otherwise it depends on whether SSLSocket
 * declares getApplicationProtocol.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class AlpnProtocolSupport extends PlatformSupport {

    static {
        String specificationVersion = System.getProperty("java.specification.version");
        Integer specVer = specificationVersion != null ? NumberParsing.toIntOrNull(specificationVersion) : null;
        boolean supported;
        if (specVer != null) {
            supported = specVer.compareTo(9) >= 0;
        } else {
            // This branch runs when the property is missing or does not parse to an integer, so
            // the reflection probe decides instead.
            try {
                SSLSocket.class.getMethod("getApplicationProtocol");
                supported = true;
            } catch (NoSuchMethodException unused) {
                supported = false;
            }
        }

        supportsAlpn = supported;
    }

    public static final boolean supportsAlpn;

    @Override
    public void configure(SSLSocket socket, String host, List protocols) {
        SSLParameters sslParameters = socket.getSSLParameters();
        ArrayList arrayList = new ArrayList();
        // HTTP_1_0 is never offered. The remaining protocols keep their given order and are passed
        // by protocolName.
        for (Object protocol : protocols) {
            if (protocol != HttpProtocol.HTTP_1_0) {
                arrayList.add(protocol);
            }
        }
        Collection protocolNames = new ArrayList(CollectionSizes.sizeOf(arrayList));
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            protocolNames.add(((HttpProtocol) iterator.next()).protocolName);
        }
        sslParameters.setApplicationProtocols((String[]) protocolNames.toArray(new String[0]));
        // getSSLParameters returns a copy, so the changed parameters take effect only once they
        // are set back on the socket.
        socket.setSSLParameters(sslParameters);
    }

    @Override
    public String selectProtocol(SSLSocket socket) {
        String protocol;
        try {
            protocol = socket.getApplicationProtocol();
            // A null or empty protocol and an UnsupportedOperationException all mean nothing was
            // negotiated, and each yields null.
            if (protocol != null) {
                if (!protocol.equals("")) {
                    return protocol;
                }
            }
            return null;
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }
}
