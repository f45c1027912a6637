package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Stand-in for the coroutine context as the coroutine library uses it: plus keeps the type. */
public interface ContextMap extends CoroutineContext {
    @Override
    ContextMap plus(CoroutineContext context);
}
