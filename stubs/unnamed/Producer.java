package unnamed;

/** Stand-in for a Kotlin no-argument function as the HTTP client uses it (`get()`). */
public interface Producer {
    Object get();
}
