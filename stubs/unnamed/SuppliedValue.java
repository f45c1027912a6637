package unnamed;

/** Stand-in for a library's supplied value. */
public class SuppliedValue {
    public Object value;
}
