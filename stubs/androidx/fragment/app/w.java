package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidX fragment (names as the code calls them): a fragment manager's queue of
 * pending actions; z(allowStateLoss) runs them and tells whether there were any.
 */
public class w {
    public final List<Runnable> pendingActions = new ArrayList<>();

    public boolean z(boolean allowStateLoss) {
        boolean didSomething = false;
        while (!pendingActions.isEmpty()) {
            pendingActions.remove(0).run();
            didSomething = true;
        }
        return didSomething;
    }
}
