/*
 * Lifecycle events; getTargetState maps each event except ON_ANY to the state an owner is in once
 * that event has been handled.
 */
package unnamed;

public enum LifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,
    ON_ANY;

    public static final LifecycleEventCompanion Companion = new LifecycleEventCompanion();

    public final LifecycleState getTargetState() {
        switch (this) {
            case ON_CREATE:
            // Stopping returns to CREATED, the same state that creation leads to.
            case ON_STOP:
                return LifecycleState.CREATED;
            case ON_START:
            // Pausing drops back to STARTED.
            case ON_PAUSE:
                return LifecycleState.STARTED;
            case ON_RESUME:
                return LifecycleState.RESUMED;
            case ON_DESTROY:
                return LifecycleState.DESTROYED;
            default:
                // Only ON_ANY reaches this branch, because it has no single target state.
                throw new IllegalArgumentException(this + " has no target state");
        }
    }
}
