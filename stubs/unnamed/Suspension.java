package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Kotlin-stdlib shim: the suspended marker. */
public final class Suspension {
    public static Object getCOROUTINE_SUSPENDED() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
