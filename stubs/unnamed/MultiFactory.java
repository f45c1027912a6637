package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Stand-in for a merged group of small library singletons picked by kind (14: the image loader's
 * unit transcoder), and the coroutine exception handler key.
 */
public class MultiFactory {
    public static final CoroutineContext.Key EXCEPTION_HANDLER_KEY = new CoroutineContext.Key() {
    };

    public final int kind;

    public MultiFactory(int kind) {
        this.kind = kind;
    }
}
