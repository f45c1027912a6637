/*
 * Redeclares Function2's invoke with Object types, so a Java lambda can implement it directly.
 */
package unnamed;

/**
 * A two-argument function; a Kotlin Function2, so coroutine intrinsics can start it.
 */
public interface TwoArgFunction extends kotlin.jvm.functions.Function2 {
    @Override
    Object invoke(Object first, Object second);
}
