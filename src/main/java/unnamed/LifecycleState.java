/*
 * Five lifecycle states in the order they are declared, from DESTROYED up to RESUMED.
 */
package unnamed;

/** Lifecycle states, in order; see LifecycleEvent.getTargetState(). */
public enum LifecycleState {
    /**
     * Declared in order, so compareTo and ordinal rank the states and tell whether one is at least
     * another.
     */
    DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
}
