package unnamed;

/** Stand-in for a library's static setting read when a source holder is wrapped. */
public final class StaticConfig {
    public static int value;

    private StaticConfig() {
    }
}
