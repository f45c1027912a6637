package unnamed;

/** Stand-in for a library's composite event handler. */
public class CompositeHandler {
    public final Object[] parts;

    public CompositeHandler(EventAction first, EventAction second, EventAction third, EventAction fourth,
                            EventWatcher fifth, EventWatcher sixth, Object seventh) {
        this.parts = new Object[]{first, second, third, fourth, fifth, sixth, seventh};
    }
}
