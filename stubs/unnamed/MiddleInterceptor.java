package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in pipeline step: adds the client's middle items. */
public class MiddleInterceptor implements ListInterceptor {
    public final ClientConfig client;

    public MiddleInterceptor(ClientConfig client) {
        this.client = client;
    }

    @Override
    public List intercept(List list) {
        List result = new ArrayList(list);
        result.addAll(client.middle);
        return result;
    }
}
