package unnamed;

/** Stand-in for the image loader's pool factory: makes a new pooled object. */
public interface PoolFactory {
    Object create();
}
