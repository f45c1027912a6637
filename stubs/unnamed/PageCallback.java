package unnamed;

/** Stand-in for the PDF viewer's load callback. */
public interface PageCallback {
}
