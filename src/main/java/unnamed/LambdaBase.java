/*
 * Shared base that passes each function class's arity on to Kotlin's Lambda.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

/**
 * Base of the decompiled lambda classes: Kotlin's Lambda with its arity.
 */
public abstract class LambdaBase extends Lambda {
    public LambdaBase(int arity) {
        super(arity);
    }
}
