package unnamed;

/** Stand-in for the image loader's lazy header factory: the header text. */
public class HeaderValue {
    public final String text;

    public HeaderValue(String text) {
        this.text = text;
    }
}
