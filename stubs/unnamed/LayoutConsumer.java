package unnamed;

/** Stand-in for the window library's listener of window layouts. */
public interface LayoutConsumer extends ValueConsumer {
}
