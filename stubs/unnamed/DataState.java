package unnamed;

/** Stand-in for AndroidX DataStore's read data at a version. */
public class DataState extends DataStoreState {
    public final Object value;

    public DataState(Object value, int version) {
        super(version);
        this.value = value;
    }
}
