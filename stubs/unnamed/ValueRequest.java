package unnamed;

/** Stand-in for the request a ContextValueSource is asked with. */
public interface ValueRequest {
}
