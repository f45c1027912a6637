package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin-stdlib shim over the null and equality intrinsics. */
public final class NullCheck {
    public static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static void throwNotInitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwNpe() {
        Intrinsics.throwNpe();
    }
}
