package unnamed;

import java.io.Closeable;

/** Stand-in for the HTTP client's utility statics: quiet close and hex digit parsing. */
public final class Streams {
    private Streams() {
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    /** The value of a hex digit, or -1. */
    public static int parseHexDigit(char c) {
        // Unlike OkHttp, this also accepts non-ASCII digits and fullwidth letters.
        return Character.digit(c, 16);
    }
}
