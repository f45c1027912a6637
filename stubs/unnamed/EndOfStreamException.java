package unnamed;

import java.io.IOException;

/** Stand-in for the image loader's end-of-stream signal. */
public class EndOfStreamException extends IOException {
    public EndOfStreamException() {
        super("Unexpectedly reached end of a file");
    }
}
