package unnamed;

/** Stand-in for a library's state listener. */
public interface StatusCallback {
    void onStateChanged(Status status);
}
