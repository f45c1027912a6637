/*
 * Two static pass-throughs that give Java callers Kotlin's string functions. isBlank is true for
 * empty or whitespace-only text.
 */
package unnamed;

/**
 * String tests of the decompiled Kotlin code, handed on to Kotlin's StringsKt.
 */
public final class StringSearch {
    private StringSearch() {
    }

    public static boolean isBlank(String text) {
        return kotlin.text.StringsKt.isBlank(text);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
