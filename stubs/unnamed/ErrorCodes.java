package unnamed;

/** Stand-in for the logging library's code names: a serial prints as its number. */
public final class ErrorCodes {
    public static String toName(int serial) {
        return String.valueOf(serial);
    }
}
