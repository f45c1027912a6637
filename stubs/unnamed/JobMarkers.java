package unnamed;

/** Stand-in for the coroutine library's job state symbols. */
public final class JobMarkers {
    public static final Object COMPLETING_ALREADY = new Object() {
        @Override
        public String toString() {
            return "COMPLETING_ALREADY";
        }
    };
    public static final IncompleteState EMPTY_ACTIVE = new Empty(true);
    public static final IncompleteState EMPTY_NEW = new Empty(false);

    static final class Empty implements IncompleteState {
        private final boolean active;

        Empty(boolean active) {
            this.active = active;
        }

        @Override
        public boolean isActive() {
            return active;
        }

        @Override
        public HandlerList getCompletionHandler() {
            return null;
        }
    }
}
