package unnamed;

/** Marker for lifecycle observers (see Dispatcher). */
public interface Source {
}
