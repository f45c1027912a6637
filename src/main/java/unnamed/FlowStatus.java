/*
 * Four config origins, each carrying the lowercase text sent as configSource.
 */
package unnamed;

/**
 * Where the config behind an H5 page came from; configSource is reported with the page.
 */
public enum FlowStatus {
    UNKNOWN("unknown"),
    CACHE("cache"),
    SYNC_NET("sync_net"),
    REVEAL("reveal");

    /**
     * Fixed per constant, for example SYNC_NET reports "sync_net".
     */
    public final String configSource;

    FlowStatus(String configSource) {
        this.configSource = configSource;
    }
}
