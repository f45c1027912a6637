package unnamed;

/** Stand-in for the image loader's disk folder for downloaded files; null until one is set. */
public final class FileStore {
    public static volatile String directoryPath;

    private FileStore() {
    }
}
