package unnamed;

/** Stand-in for the PDF viewer's document source. */
public interface DocumentSource {
}
