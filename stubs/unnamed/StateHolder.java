package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for the coroutine library's state flow: a value changed by compare-and-set. */
public class StateHolder extends AtomicReference<Object> {
    public StateHolder(Object initial) {
        super(initial);
    }

    public Object getValue() {
        Object value = get();
        return value == Sentinels.NULL ? null : value;
    }
}
