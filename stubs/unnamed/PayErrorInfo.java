package unnamed;

/** Stand-in for the ICBC bank pay SDK's error reply (the SDK is not served): its error type. */
public class PayErrorInfo {
    public String errorType;
}
