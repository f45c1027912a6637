package unnamed;

/**
 * Stand-in for Kotlin's no-argument function, which the merged code calls under three names.
 * Each implementation overrides one; the other two reach it.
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
