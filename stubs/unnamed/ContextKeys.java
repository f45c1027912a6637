package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Stand-in for the coroutine library's Job key. */
public final class ContextKeys {
    public static final CoroutineContext.Key JOB = new CoroutineContext.Key() {
    };
}
