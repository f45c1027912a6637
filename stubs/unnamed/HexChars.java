package unnamed;

/** Stand-in for the HTTP client's hex digits, upper case as in percent escapes. */
public final class HexChars {
    public static final char[] DIGITS = "0123456789ABCDEF".toCharArray();
}
