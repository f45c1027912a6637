package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidX fragment (names as the code calls them): a container's controller of
 * pending fragment effects; e() runs the pending ones in order and clears them.
 */
public class h {
    public final List<Runnable> b = new ArrayList<>();

    public void e() {
        List<Runnable> pending = new ArrayList<>(b);
        b.clear();
        for (Runnable operation : pending) {
            operation.run();
        }
    }
}
