package unnamed;

import java.util.List;

/** Stand-in pipeline step that passes the list on. */
public class DefaultInterceptor implements ListInterceptor {
    @Override
    public List intercept(List list) {
        return list;
    }
}
