package unnamed;

/** Stand-in for the logging library's reporter settings: the tag. */
public class ReporterConfig {
    public final String tag;

    public ReporterConfig(String tag) {
        this.tag = tag;
    }
}
