package unnamed;

/** Stand-in for a Java Consumer as the window and loader libraries pass values on. */
public interface ValueConsumer {
    void accept(Object value);
}
