package unnamed;

/** Stand-in for the image loader (its AAR is not usable here; names as the code calls them): where a loaded image came from. */
public enum qf {
    LOCAL,
    REMOTE
}
