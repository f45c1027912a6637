package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Stand-in for protobuf's Internal: its UTF-8 charset. */
public final class InternalUtil {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    private InternalUtil() {
    }
}
