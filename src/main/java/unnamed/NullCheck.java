/*
 * Static helpers that pass equality and initialization checks to Kotlin's Intrinsics, plus a bare
 * NullPointerException throw.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null and init checks of the decompiled Kotlin code, handed on to Kotlin's Intrinsics.
 */
public final class NullCheck {
    private NullCheck() {
    }

    public static boolean areEqual(Object first, Object second) {
        // Null-safe: two nulls are equal, and a single null is never equal to the other value.
        return Intrinsics.areEqual(first, second);
    }

    /** Always throws UninitializedPropertyAccessException. */
    public static void throwNotInitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitialized(String propertyName) {
        // Another entry point for the same check, so it always throws as well.
        throwNotInitialized(propertyName);
    }

    public static void throwNpe() {
        // Throws with no message, unlike Kotlin's own NPE helpers.
        throw new NullPointerException();
    }
}
