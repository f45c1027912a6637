package unnamed;

/** Stand-in for an event uploader's config. */
public class ReportConfig {
}
