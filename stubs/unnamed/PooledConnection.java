package unnamed;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the HTTP client's pooled connection: its socket, calls and idle time. */
public class PooledConnection {
    public final Socket socket;
    public final List calls = new ArrayList();
    public long idleAtNanos = Long.MAX_VALUE;
    public boolean noNewExchanges;

    public PooledConnection(Socket socket) {
        this.socket = socket;
    }
}
