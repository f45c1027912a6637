package unnamed;

/** Stand-in for the image loader's cached model loader. */
public class CacheBackedLoader implements UriProvider {
    public final LoaderCache cache;

    public CacheBackedLoader(int kind, LoaderCache cache) {
        this.cache = cache;
    }
}
