package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Kotlin-stdlib shim: kotlin.text.Charsets under the name the code uses. */
public final class Charsets {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
}
