/*
 * Sends one POST with a byte body and the given headers, and reads the whole reply into memory.
 * Only an HTTP 200 answer gives a result, wrapped in a DelegatingHolder. Network failures throw to
 * the caller, and the connection is always disconnected afterwards.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** The app log's HTTP client: one POST; the reply body comes back as the holder's delegate. */
public final class HttpClient {
    private HttpClient() {
    }

    /** Returns null when the server answers with an error status. */
    public static DelegatingHolder post(String url, byte[] body, Map<String, String> headers) throws Exception {
        // The cast to HttpURLConnection holds only for http and https URLs.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and each read may each wait up to 10 seconds before a timeout exception
            // is thrown.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // headers must not be null; an empty map adds no headers of its own.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // The try block closes the request stream before the response code is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // Any code other than 200, including other 2xx codes, gives null rather than throwing.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                StreamUtils.copy(in, reply);
            }
            return new DelegatingHolder(0, reply.toByteArray());
        } finally {
            // Runs on the null return and on exceptions as well as on success.
            connection.disconnect();
        }
    }
}
