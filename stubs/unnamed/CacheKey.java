package unnamed;

/** Stand-in for the image loader's resource key. */
public interface CacheKey {
}
