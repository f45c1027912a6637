package unnamed;

/** Stand-in for a library's pending operation: tells its owner when it finished. */
public class PendingOperation {
    public final Owner owner;

    public PendingOperation(Owner owner) {
        this.owner = owner;
    }

    public interface Owner {
        void onFinished(PendingOperation operation);
    }
}
