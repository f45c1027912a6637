package unnamed;

import java.security.MessageDigest;

/** Stand-in for the image loader's pooled digest. */
public class DigestHolder {
    public final MessageDigest digest;

    public DigestHolder(MessageDigest digest) {
        this.digest = digest;
    }
}
