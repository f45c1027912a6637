package unnamed;

/**
 * Stand-in for the CCB bank pay SDK's reply parser object (the SDK is not served); the reply
 * handling only takes its single instance.
 */
public final class PayResultParser {
    public static final PayResultParser INSTANCE = new PayResultParser();

    private PayResultParser() {
    }
}
