package unnamed;

import java.security.MessageDigest;

/** Stand-in for the image loader's option-key updater: adds a value to a cache-key digest. */
public interface KeyDigestUpdater {
    void update(byte[] keyBytes, Object value, MessageDigest digest);
}
