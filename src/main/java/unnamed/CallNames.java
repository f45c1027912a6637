/*
 * Maps numeric trigger codes to the names reported in events.
 */
package unnamed;

/**
 * Names of the launch triggers, as reported in events.
 */
public final class CallNames {
    private CallNames() {
    }

    public static String nameOf(int trigger) {
        switch (trigger) {
            case 1:
                return "first_launch";
            case 2:
                return "relaunch_by_result";
            case 3:
                return "h5_continue_pay";
            case 4:
                return "cancel_continue_pay";
            default:
                // Unknown codes, for example 7, come out as their digits, "7", so an event is
                // never left without a name.
                return String.valueOf(trigger);
        }
    }
}
