/*
 * run calls post in a loop: the first non-null reply goes to handleFetchResponse and ends the run.
 * A non-200 status or any exception uses up one attempt. When all attempts fail,
 * reportFetchFailure is called once. Both callbacks run on whatever thread runs the task.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * POSTs a JSON body and hands the reply to its callback, trying up to attempts times.
 */
public final class RequestTask implements Runnable {
    public final String url;
    public final String body;
    public final DeepLinkCallback callback;
    public final int attempts;

    public RequestTask(String url, String body, DeepLinkCallback callback, int attempts) {
        this.url = url;
        this.body = body;
        this.callback = callback;
        this.attempts = attempts;
    }

    @Override
    public void run() {
        // An attempts value of zero or less still gives one try. With attempts 3, two failures
        // followed by a 200 reach handleFetchResponse on the third pass.
        for (int i = 0; i < Math.max(attempts, 1); i++) {
            try {
                String reply = post();
                if (reply != null) {
                    callback.handleFetchResponse(reply);
                    return;
                }
            } catch (Exception ignored) {
            }
        }
        callback.reportFetchFailure();
    }

    /** The reply of an HTTP 200, otherwise null. */
    private String post() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Connecting and each read give up after 10 seconds; the timeout throws and counts as
            // a failed attempt.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode sends the request. Any status but 200, even another 2xx, yields null
            // without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                StreamUtils.copy(in, bytes);
                return bytes.toString("UTF-8");
            }
        } finally {
            // disconnect runs on every path, including the null return and thrown exceptions.
            connection.disconnect();
        }
    }
}
