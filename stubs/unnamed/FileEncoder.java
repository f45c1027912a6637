package unnamed;

import java.io.File;

/** Stand-in for the image loader's encoder: writes data to a file. */
public interface FileEncoder {
    boolean encode(Object data, File file, EncodeOptions options);
}
