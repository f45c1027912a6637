package unnamed;

/** Stand-in for Kotlin's observable-property observer. */
public interface ValueObserver {
}
