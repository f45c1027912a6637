package unnamed;

/** Stand-in for AppCompat's wrapped action-mode callback: the holder it belongs to. */
public class WrappedCallback {
    public final Object owner;

    public WrappedCallback(Object owner) {
        this.owner = owner;
    }
}
