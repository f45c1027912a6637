/*
 * get is synchronized, so concurrent first calls run the task only once. The created flag, not a
 * null check, marks completion, so a null result is kept too.
 */
package unnamed;

/**
 * A value created once, on first get, by its task.
 */
public final class ResourceManager {
    private final Task initializer;
    private Object value;
    private boolean created;

    public ResourceManager(Task initializer) {
        this.initializer = initializer;
    }

    public synchronized Object get() {
        if (!created) {
            value = initializer.create();
            created = true;
        }
        return value;
    }
}
