package unnamed;

import kotlin.jvm.internal.Lambda;

/**
 * Base of the decompiled lambda classes: Kotlin's Lambda with its arity.
 */
public abstract class LambdaBase extends Lambda<Object> {
    public LambdaBase(int arity) {
        super(arity);
    }
}
