package unnamed;

/** Stand-in for the image loader's model loader over a holder. */
public class HolderLoader implements UriProvider {
    public final DelegatingHolder holder;

    public HolderLoader(DelegatingHolder holder) {
        this.holder = holder;
    }
}
