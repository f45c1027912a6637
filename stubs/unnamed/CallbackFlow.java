package unnamed;

/** Stand-in for the coroutine library's callbackFlow: its block, context, capacity and overflow. */
public class CallbackFlow implements DataFlow {
    public final FlowBlock block;
    public final Object context;
    public final int capacity;
    public final OverflowStrategy overflow;

    public CallbackFlow(FlowBlock block, Object context, int capacity, OverflowStrategy overflow) {
        this.block = block;
        this.context = context;
        this.capacity = capacity;
        this.overflow = overflow;
    }
}
