package unnamed;

/** Stand-in for the image loader (its AAR is not usable here; names as the code calls them): why a load failed. */
public class pt extends Exception {
    public pt(String message, Throwable cause) {
        super(message, cause);
    }
}
