/*
 * Producer whose kind picks what get computes from the single value field. It returns either the
 * list itself, a delegated list, the result of a reflective window-extensions check, the result of
 * Checks.run, or a version packed into one BigInteger.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class ValueSupplier extends LambdaBase implements Producer {
    public final int kind;
    public final Object value;

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return (List) value;
            case 1:
                try {
                    return (List) ((Producer) value).get();
                } catch (Exception e) {
                    // An SSLPeerUnverifiedException from the delegate becomes an empty list; any
                    // other exception propagates.
                    if (!(e instanceof SSLPeerUnverifiedException)) {
                        throw e;
                    }
                    return kotlin.collections.CollectionsKt.emptyList();
                }
            case 2:
                try {
                    ClassLoader classLoader = ((ExtensionsLoader) value).classLoader;
                    Class<?> providerClass = classLoader.loadClass("androidx.window.extensions.WindowExtensionsProvider");
                    providerClass.getClass();
                    Method method = providerClass.getDeclaredMethod("getWindowExtensions");
                    Class<?> extensionsClass = classLoader.loadClass("androidx.window.extensions.WindowExtensions");
                    extensionsClass.getClass();
                    method.getClass();
                    // This is true only when getWindowExtensions is public and returns exactly the
                    // loaded WindowExtensions class. A missing class or method is rethrown
                    // unchanged as its checked exception.
                    if ((method.getReturnType().equals(extensionsClass)) && (Modifier.isPublic(method.getModifiers()))) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (ReflectiveOperationException e) {
                    throw sneakyThrow(e);
                }
            case 3:
                return Checks.run((CheckTarget) value);
            default:
                VersionInfo value = (VersionInfo) this.value;
                // Each part fills its own 32-bit slot. Example: major 1, minor 2, patch 3 gives
                // 2^64 + 2·2^32 + 3. Values fitting in 32 bits therefore compare as major first,
                // then minor, then patch.
                return BigInteger.valueOf(value.major).shiftLeft(32).or(BigInteger.valueOf(value.minor)).shiftLeft(32).or(BigInteger.valueOf(value.patch));
        }
    }

    public ValueSupplier(int kind, Object value) {
        super(0);
        this.kind = kind;
        this.value = value;
    }

    // rethrows a checked reflection failure unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so it does nothing at run time and the throwable leaves as
        // it is. The RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
