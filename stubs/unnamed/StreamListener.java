package unnamed;

import java.io.InputStream;

/** Stand-in for the image loader's download listener: the fetched stream, or a failure. */
public interface StreamListener {
    void onStream(InputStream stream);

    void onFailure();
}
