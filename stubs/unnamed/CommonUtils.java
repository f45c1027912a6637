package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Stand-in for the coroutine library's cancellable start of a coroutine. */
public final class CommonUtils {
    public static void startCoroutineCancellable(TwoArgFunction block, Object receiver, Continuation completion) {
        CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutineUnintercepted(block, receiver, completion))
                .resumeWith(Unit.INSTANCE);
    }
}
