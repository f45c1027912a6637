package unnamed;

/** Stand-in for the media library's browser-service implementation: the host it reports to. */
public class NodeHolder {
    public final ChildrenHost host;

    public NodeHolder(ChildrenHost host) {
        this.host = host;
    }
}
