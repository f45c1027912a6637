package unnamed;

/** Stand-in for AndroidX DataStore's state. */
public abstract class DataStoreState {
    public final int version;

    protected DataStoreState(int version) {
        this.version = version;
    }
}
