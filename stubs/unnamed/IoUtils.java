package unnamed;

import java.net.Socket;

/** Stand-in for the HTTP client's socket close helper. */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Socket socket) {
        try {
            // Swallows runtime exceptions too; OkHttp rethrows most.
            socket.close();
        } catch (Exception ignored) {
        }
    }
}
