package unnamed;

/**
 * Builds a UriProvider from the given loading helper.
 */
public interface Creator {
    UriProvider create(LoadingHelper loadingHelper);
}
