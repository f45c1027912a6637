package unnamed;

/**
 * A two-argument function.
 */
public interface TwoArgFunction {
    Object invoke(Object first, Object second);
}
