/*
 * Copies six fixed keys from the header into the URL's query in array order, keeping any query the
 * URL already has. A null header adds nothing.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

/** Adds the device header's common parameters to an app-log URL as query parameters. */
public final class UrlBuilder {
    private static final String[] COMMON_KEYS = {"aid", "device_id", "install_id", "version_code", "channel", "os"};

    private UrlBuilder() {
    }

    public static String appendCommonParams(Context context, JSONObject header, String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String key : COMMON_KEYS) {
            String value = header == null ? "" : header.optString(key, "");
            // Missing or empty values are skipped, so no empty parameter is written;
            // appendQueryParameter encodes each value.
            if (!value.isEmpty()) {
                builder.appendQueryParameter(key, value);
            }
        }
        return builder.build().toString();
    }
}
