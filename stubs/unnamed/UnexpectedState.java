package unnamed;

/** Stand-in for AndroidX DataStore's unexpected state. */
public class UnexpectedState extends DataStoreState {
    public UnexpectedState(int version) {
        super(version);
    }
}
