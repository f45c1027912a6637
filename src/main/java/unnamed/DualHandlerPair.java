/*
 * Immutable pair of an entry handler and an exit handler.
 */
package unnamed;

public final class DualHandlerPair {
    public final ExitHandler exit;
    public final EntryHandler entry;

    /**
     * The entry handler is the first argument.
     */
    public DualHandlerPair(EntryHandler entry, ExitHandler exit) {
        this.exit = exit;
        this.entry = entry;
    }
}
