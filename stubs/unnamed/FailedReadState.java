package unnamed;

/** Stand-in for AndroidX DataStore's failed read. */
public class FailedReadState extends DataStoreState {
    public final Throwable error;

    public FailedReadState(Throwable error, int version) {
        super(version);
        this.error = error;
    }
}
