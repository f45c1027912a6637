/*
 * Immutable pair of a fallback mode and the page address that mode uses.
 */
package unnamed;

/**
 * Where to go when no wallet app can be used: mode 1 opens the H5 cashier at url.
 */
public final class FallbackConfig {
    public final int mode;
    public final String url;

    public FallbackConfig(int mode, String url) {
        this.mode = mode;
        this.url = url;
    }
}
