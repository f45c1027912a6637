package unnamed;

/** Stand-in for a library's source holder. */
public class SourceHolder {
}
