package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidX fragment: a fragment manager's queue of pending actions;
 * execPendingActions(allowStateLoss) runs them and tells whether there were any.
 */
public class FragmentManager {
    public final List<Runnable> pendingActions = new ArrayList<>();

    public boolean execPendingActions(boolean allowStateLoss) {
        // allowStateLoss is ignored; AndroidX checks for saved state unless it is true.
        boolean didSomething = false;
        while (!pendingActions.isEmpty()) {
            pendingActions.remove(0).run();
            didSomething = true;
        }
        return didSomething;
    }
}
