package unnamed;

/** Stand-in for androidx.window's callbackFlow block: the owner and activity it watches. */
public class FlowBlock {
    public final Object owner;
    public final Object activity;

    public FlowBlock(Object owner, Object activity, Object continuation, int arity) {
        this.owner = owner;
        this.activity = activity;
    }
}
