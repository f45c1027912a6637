package unnamed;

/** Stand-in for AndroidX DataStore's closed state. */
public class FinalState extends DataStoreState {
    public FinalState(int version) {
        super(version);
    }
}
