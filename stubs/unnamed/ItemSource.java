package unnamed;

/** Stand-in for the list source a SourceBuffer collects from (a type only). */
public interface ItemSource {
}
