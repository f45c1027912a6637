package unnamed;

/** Stand-in for the logging library's reporter: a tag, and log, which subclasses fill in. */
public class Reporter {
    public final String tag;

    public Reporter() {
        this(new ReporterConfig("Reporter"));
    }

    public Reporter(ReporterConfig config) {
        this.tag = config.tag;
    }

    public void log(int serial, Event event) {
    }
}
