/*
 * Continuation that runs a two-argument block once, passing the receiver and itself, and moves
 * through label 0 (invoke the block), label 1 (return the block's resumed result or throw its
 * failure), and label 2 (any further resume fails).
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class CoroutineInvoker extends ContinuationBase {
    public int label;
    public final TwoArgFunction block;
    public final Object receiver;

    public CoroutineInvoker(TwoArgFunction block, Object receiver, Continuation completion) {
        super(completion);
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.label) {
            case 0 :
                {
                    // The label is advanced before the block runs, so a resume after the block
                    // suspends goes to case 1.
                    this.label = 1;
                    kotlin.ResultKt.throwOnFailure(result);
                    TwoArgFunction block = this.block;
                    FunctionArity.check(2, block);
                    return block.invoke(this.receiver, this);
                }
            case 1 :
                {
                    this.label = 2;
                    kotlin.ResultKt.throwOnFailure(result);
                    return result;
                }
        }
        // Only label 2 reaches this point, which means the coroutine was resumed after it had
        // already completed.
        Log2.fail("This coroutine had already completed");
        return null;
    }
}
