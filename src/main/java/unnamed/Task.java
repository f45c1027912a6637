package unnamed;

/**
 * A no-argument function. Implementers override one of the two methods; each calls the other.
 */
public interface Task {
    default Object invoke() {
        return create();
    }

    default Object create() {
        return invoke();
    }
}
