/*
 * Reporter that logs each event's message under its tag, with the serial turned into a name by
 * ErrorCodes.
 */
package unnamed;

public class LogReporter extends Reporter {

    public LogReporter() {}

    @Override
    public void log(int serial, Event event) {
        LogUtil.i(this.tag, ErrorCodes.toName(serial), event.getMessage());
    }

    public LogReporter(ReporterConfig config) {
        super(config);
    }

}
