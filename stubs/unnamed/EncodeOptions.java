package unnamed;

/** Stand-in for the image loader's encode options (none are read here). */
public class EncodeOptions {
}
