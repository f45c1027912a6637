package unnamed;

import kotlin.text.StringsKt;

/** Kotlin-stdlib shims for the character scans the HTTP client's URL code calls. */
public final class StringScan {
    public static boolean containsChar(String s, char c) {
        return s.indexOf(c) != -1;
    }

    /** indexOf with its defaults mask (bit 4: ignoreCase, false when defaulted). */
    public static int indexOf(String s, char c, int startIndex, int mask) {
        // The mask is ignored, unlike Kotlin's default-argument call: startIndex is used as
        // passed.
        return StringsKt.indexOf(s, c, startIndex, false);
    }
}
