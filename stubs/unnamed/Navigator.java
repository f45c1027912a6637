package unnamed;

/** Stand-in for the CCB pay SDK's progress tracker: told when the bank's result arrived. */
public final class Navigator {
    public static final Navigator instance = new Navigator();
    public volatile boolean resultReceived;

    public void onResultReceived() {
        resultReceived = true;
    }
}
