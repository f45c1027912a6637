/*
 * The defaults forward in a ring, invoke to create to runReader and back to invoke, so an
 * implementer must override at least one.
 */
package unnamed;

/**
 * A no-argument function, called under three names. Implementers override one of them; the
 * others reach it.
 */
public interface Task {
    default Object invoke() {
        return create();
    }

    default Object create() {
        return runReader();
    }

    default Object runReader() {
        return invoke();
    }
}
