package unnamed;

/** Stand-in for the image loader's engine resource: whether it is kept for the app's life. */
public class CachedResource {
    public final boolean longLived;

    public CachedResource(boolean longLived) {
        this.longLived = longLived;
    }
}
