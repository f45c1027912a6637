package unnamed;

/** Stand-in for a library consumer of one value. */
public interface ValueConsumer {
    void accept(Object value);
}
