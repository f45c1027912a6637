package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in pipeline step: puts the client's leading items first. */
public class LeadingInterceptor implements ListInterceptor {
    public final ClientConfig client;

    public LeadingInterceptor(ClientConfig client) {
        this.client = client;
    }

    @Override
    public List intercept(List list) {
        List result = new ArrayList(client.leading);
        result.addAll(list);
        return result;
    }
}
