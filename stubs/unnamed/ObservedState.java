package unnamed;

/** Stand-in for the observable property's "no value yet" marker. */
public final class ObservedState {
    public static final ObservedState NONE = new ObservedState();

    private ObservedState() {
    }

    @Override
    public String toString() {
        return "NONE";
    }
}
