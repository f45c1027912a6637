package unnamed;

import kotlin.jvm.internal.TypeIntrinsics;

/** Kotlin-stdlib shim: the arity check before a cast to a function type. */
public final class FunctionArity {
    public static Object check(int arity, Object function) {
        return TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity);
    }
}
