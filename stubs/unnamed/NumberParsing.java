package unnamed;

/** Kotlin-stdlib shim: String.toIntOrNull. */
public final class NumberParsing {
    public static Integer toIntOrNull(String s) {
        return kotlin.text.StringsKt.toIntOrNull(s);
    }
}
