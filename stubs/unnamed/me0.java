package unnamed;

/**
 * Stand-in for the image loader (its AAR is not usable here; names as the code calls them): a request's listener. Returning true from a call means the listener has handled the
 * result, and the target is left as it is.
 */
public interface me0 {
    boolean onLoadFailed(pt error, Object model, qm0 target, boolean isFirstResource);

    boolean onResourceReady(Object resource, Object model, qm0 target, qf dataSource, boolean isFirstResource);
}
