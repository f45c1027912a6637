package unnamed;

/** Stand-in for AndroidX DataStore's not-yet-read state. */
public final class UninitializedState extends DataStoreState {
    public static final UninitializedState INSTANCE = new UninitializedState();

    private UninitializedState() {
        super(-1);
    }
}
