package unnamed;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AndroidX activity's ActivityResultRegistry: the callbacks registered per key, and
 * the results that arrived while no callback was registered.
 */
public class ResultRegistry {
    public final Map callbacks = new HashMap();
    public final Map pendingResults = new HashMap();
    public final Bundle pendingBundle = new Bundle();

    /** Drops the key's callback and anything still pending for it. */
    public void unregister(String key) {
        // Request codes, lifecycle observers and the warning about dropped results are left out
        // here, unlike AndroidX.
        callbacks.remove(key);
        pendingResults.remove(key);
        pendingBundle.remove(key);
    }
}
