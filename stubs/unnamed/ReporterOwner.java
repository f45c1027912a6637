package unnamed;

/** Stand-in for an event uploader's owner: its report config. */
public class ReporterOwner {
    public ReportConfig config = new ReportConfig();
}
