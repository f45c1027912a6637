/*
 * Parses numbers, returning null on bad input instead of throwing.
 */
package unnamed;

/**
 * Number parsing without exceptions.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    public static Long toLongOrNull(String text) {
        // Null, "12a" and values outside the long range all give null.
        return text == null ? null : kotlin.text.StringsKt.toLongOrNull(text);
    }
}
