package unnamed;

import java.util.List;

/** Stand-in for the HTTP client's CertificateChainCleaner. */
public abstract class TrustManagerBase {
    public abstract List checkServerTrusted(String hostname, List chain);
}
