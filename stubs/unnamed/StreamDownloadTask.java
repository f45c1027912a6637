package unnamed;

import java.io.InputStream;

/** Stand-in for a download's stream sink: reads the fetched body. */
public interface StreamDownloadTask {
    void onStream(InputStream inputStream);
}
