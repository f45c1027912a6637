/*
 * Mutable record of a single image load, created with an empty ResultBox for its outcome.
 */
package unnamed;

/**
 * One image load of the SDK's loader: the url, its cache key, the callback that gets the result,
 * and the box the result is put in.
 */
public final class ImageRequest {
    public Object url;
    public Object cacheKey;
    public Object callback;
    public Object result = new ResultBox();
}
