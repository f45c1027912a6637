/*
 * Builds the app log's request URLs and checks its server replies. A base URL ending in "/" gets
 * either the settings path or the upload path added before its query string. A reply is accepted
 * only if its message is "success".
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** The app log's request helpers: the settings and upload paths and the check every reply gets. */
public final class LogRequestUtil {
    public static final String CONFIG_SUFFIX = "service/2/log_settings/";
    public static final String APP_LOG_SUFFIX = "service/2/app_log/";

    private LogRequestUtil() {
    }

    /** Joins a base URL ending in "/" and a path, keeping the base's query at the end. */
    public static String buildUrl(String base, String suffix) {
        // Example: "root/?k=v" with APP_LOG_SUFFIX gives "root/service/2/app_log/?k=v". Without a
        // '?', the suffix is simply appended.
        int query = base.indexOf('?');
        String path = query < 0 ? base : base.substring(0, query);
        return path + suffix + (query < 0 ? "" : base.substring(query));
    }

    /** A reply whose message is not "success" is refused. */
    public static void checkResponse(JSONObject response) throws JSONException {
        // A reply with no message key defaults to "success" and passes.
        String message = response.optString("message", "success");
        if (!"success".equals(message)) {
            throw new JSONException("app log server refused: " + message);
        }
    }
}
