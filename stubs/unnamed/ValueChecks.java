package unnamed;

import java.util.Objects;

/** Stand-in for Kotlin's intrinsic equality check. */
public final class ValueChecks {
    private ValueChecks() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
