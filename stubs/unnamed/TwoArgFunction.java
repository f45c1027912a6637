package unnamed;

/** Kotlin-stdlib shim: a two-argument function. */
public interface TwoArgFunction extends kotlin.jvm.functions.Function2 {
}
