package unnamed;

/** Stand-in for a library initializer: provides its component. */
public interface Initializer {
    Object provide();
}
