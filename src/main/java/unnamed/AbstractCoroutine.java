/*
 * Base coroutine that is both a job and the continuation of its own body. The constructor attaches
 * it to the job found in the parent context, then builds its own context from that parent plus
 * itself. start decides how the body begins. resumeWith turns the body's final result into one
 * completion attempt, and the resulting state reaches onCompletionInternal, which calls the
 * onSuccess or onCancelledInternal hook. Completion exceptions go to the context's exception
 * handler.
 */
package unnamed;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract class AbstractCoroutine extends BaseJob implements Continuation, ScopeOwner {
    public final ContextMap context;

    public AbstractCoroutine(ContextMap parentContext, boolean active) {
        super(active);
        // The parent job is read from parentContext because this.context is not built until the
        // next line.
        initParentJob((BaseJob) parentContext.get(ContextKeys.JOB));
        this.context = parentContext.plus(this);
    }

    @Override
    public final ContextMap getCoroutineContext() {
        return this.context;
    }

    @Override
    public final ContextMap getContext() {
        return this.context;
    }

    @Override
    public final String cancellationMessage() {
        return getClass().getSimpleName().concat(" was cancelled");
    }

    @Override
    public final void handleOnCompletionException(CoroutineError cause) {
        SdkConfigParser.handleCoroutineException(this.context, cause);
    }

    @Override
    public final void onCompletionInternal(Object state) {
        if (state instanceof CompletedFailure) {
            CompletedFailure incomplete = (CompletedFailure) state;
            // A failed state passes its cause and its handled flag, which is read volatilely by
            // field offset, where any nonzero value counts as handled; every other state is
            // treated as success.
            onCancelledInternal(incomplete.cause,
                    UnsafeAccess.UNSAFE.getIntVolatile(incomplete, CompletedFailure.HANDLED_OFFSET) != 0);
            return;
        }
        onSuccess(state);
    }

    public void onCancelledInternal(Throwable exceptionFromCancellationCause, boolean handled) {
    }

    public void onSuccess(Object state) {
    }

    @Override
    public final void resumeWith(Object result) {
        // Only a Result.Failure carries an exception; any other value is the successful result and
        // is passed on unchanged.
        Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        Object state = makeCompletingOnce(exception != null ? new CompletedFailure(exception, false) : result);
        // makeCompletingOnce returns COMPLETING_ALREADY when completion has already started, so a
        // repeated resume does not run afterCompletion a second time.
        if (state != JobMarkers.COMPLETING_ALREADY) {
            afterCompletion(state);
        }
    }

    public final void start(StartMode start, AbstractCoroutine receiver, TwoArgFunction block) {
        // DEFAULT dispatches cancellably, LAZY starts nothing here, ATOMIC resumes through the
        // interceptor, and UNDISPATCHED runs in the calling thread.
        if (start == StartMode.DEFAULT) {
            CommonUtils.startCoroutineCancellable(block, receiver, this);
            return;
        }
        if (start != StartMode.LAZY) {
            if (start == StartMode.ATOMIC) {
                CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutineUnintercepted(block, receiver, this))
                        .resumeWith(Unit.INSTANCE);
            } else if (start == StartMode.UNDISPATCHED) {
                // Run the block right away in this thread's context
                Object result;
                try {
                    ContextMap ctx = this.context;
                    Object oldValue = ThreadContextUtils.updateThreadContext(ctx, null);
                    try {
                        FunctionArity.check(2, block);
                        result = block.invoke(receiver, this);
                    } finally {
                        ThreadContextUtils.restoreThreadContext(ctx, oldValue);
                    }
                } catch (Throwable e) {
                    // An exception from the block or from switching the thread context completes
                    // the coroutine as failed instead of reaching the caller of start.
                    resumeWith(new Result.Failure(e));
                    return;
                }
                // A suspended block resumes this continuation itself later, so only a value
                // returned immediately completes the coroutine here.
                if (result != Suspension.getCOROUTINE_SUSPENDED()) {
                    resumeWith(result);
                }
            } else {
                // Any start mode not handled above is rejected.
                throw new CoroutineError();
            }
        }
    }
}
