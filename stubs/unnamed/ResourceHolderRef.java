package unnamed;

/** Stand-in for the image loader's strong resource holder. */
public class ResourceHolderRef {
    public final Object resource;

    public ResourceHolderRef(Object resource) {
        this.resource = resource;
    }
}
