package unnamed;

/** A name several decompiled parts share. Here: string joining. */
public class TargetAppType {

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
