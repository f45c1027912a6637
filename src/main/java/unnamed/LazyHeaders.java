/*
 * Header map whose values are lists of HeaderValue, flattened on first request into one
 * comma-joined string per key. The joined map is built once and published through a volatile
 * field. equals, hashCode and toString use only the source map.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LazyHeaders implements HeaderSource {
    public final Map headers;
    public volatile Map cachedHeaders;

    public LazyHeaders(Map map) {
        this.headers = Collections.unmodifiableMap(map);
    }

    @Override
    public final Map getHeaders() {
        // Double-checked locking: once the map is built, the volatile read skips the lock, and the
        // second check inside the lock stops two threads from both building it.
        if (this.cachedHeaders == null) {
            synchronized (this) {
                if (this.cachedHeaders == null) {
                    this.cachedHeaders = Collections.unmodifiableMap(buildHeaders());
                }
            }
        }
        return this.cachedHeaders;
    }

    public final HashMap buildHeaders() {
        HashMap hashMap = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
            List list = (List) entry.getValue();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                String str = ((HeaderValue) list.get(i)).text;
                // Empty texts are skipped without adding extra commas. For example, the values
                // "a", "" and "b" give "a,b".
                if (!TextUtils.isEmpty(str)) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(str);
                }
            }
            String value = sb.toString();
            // A key whose values are all empty is left out of the result.
            if (!TextUtils.isEmpty(value)) {
                hashMap.put(entry.getKey(), value);
            }
        }
        return hashMap;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof LazyHeaders)) {
            return false;
        }
        return this.headers.equals(((LazyHeaders) other).headers);
    }

    @Override
    public final int hashCode() {
        return this.headers.hashCode();
    }

    @Override
    public final String toString() {
        return "LazyHeaders{headers=" + this.headers + "}";
    }
}
