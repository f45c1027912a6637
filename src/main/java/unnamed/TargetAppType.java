/*
 * Static string helpers built on concat, which concat3 and builderOf both call; ordinalOf is a
 * plain subtraction.
 */
package unnamed;

/** A name several decompiled parts share. Here: string joining. */
public class TargetAppType {

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            // append writes a null part as the text null.
            builder.append(part);
        }
        return builder.toString();
    }

    public static String concat3(String first, String second, String third) {
        return concat(first, second, third);
    }

    /** The 1-based app status (1 main, 2 lite, 3 live, 4 none) as a 0-based ordinal. */
    public static int ordinalOf(int status) {
        // Status 2 gives ordinal 1. No range is checked, so 0 gives -1.
        return status - 1;
    }

    /** A builder that starts with the parts joined. */
    public static StringBuilder builderOf(String... parts) {
        return new StringBuilder(concat(parts));
    }
}
