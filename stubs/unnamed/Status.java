package unnamed;

/** Stand-in for a library's in/out state. */
public enum Status {
    IN,
    OUT
}
