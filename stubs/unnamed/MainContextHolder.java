package unnamed;

import java.util.Collections;

/** Stand-in for the coroutine library's main-thread context. */
public final class MainContextHolder {
    /**
     * Holds no dispatcher, unlike the library's main-thread Main.
     */
    public static final FlowContext MAIN = new FlowContext(Collections.emptyMap());

    private MainContextHolder() {
    }
}
