package unnamed;

/**
 * Builds a UriProvider from the given loader registry.
 */
public interface Creator {
    UriProvider create(LoaderRegistry loaderRegistry);
}
