package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in pipeline step: puts the client's trailing items last. */
public class TrailingInterceptor implements ListInterceptor {
    public final ClientConfig client;

    public TrailingInterceptor(ClientConfig client) {
        this.client = client;
    }

    @Override
    public List intercept(List list) {
        List result = new ArrayList(list);
        result.addAll(client.trailing);
        return result;
    }
}
