package unnamed;

import java.util.List;

/** Stand-in for a request pipeline step: takes the list and returns the next. */
public interface ListInterceptor {
    List intercept(List list);
}
