package unnamed;

/** Kotlin-stdlib shim: a one-argument function. */
public interface OnInvokeFunction extends kotlin.jvm.functions.Function1 {
}
