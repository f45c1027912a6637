package unnamed;

/** Stand-in for a library function that hands out a supplied value. */
public interface ValueApplier {
    SuppliedValue apply();
}
