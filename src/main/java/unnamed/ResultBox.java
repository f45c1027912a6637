/*
 * A bare mutable holder: value starts null, and the class adds no synchronization.
 */
package unnamed;

/**
 * Holds a value handed from a worker thread to the main thread.
 */
public final class ResultBox {
    public Object value;
}
