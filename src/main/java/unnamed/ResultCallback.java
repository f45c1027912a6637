package unnamed;

import java.util.HashMap;

public interface ResultCallback {
    /**
     * Receives a result as an action type plus a raw map of parameters.
     */
    void onReceiveResult(int actionType, HashMap param);

    /** Receives a downloaded file's path, or "" when the download failed. */
    void onResult(String path);
}
