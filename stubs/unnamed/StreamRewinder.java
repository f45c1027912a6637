package unnamed;

/** Stand-in for the image loader's data rewinder. */
public interface StreamRewinder {
    Object rewindAndGet();

    void cleanup();
}
