/*
 * The single shared GENERATOR returns a new random UUID string on each next call, so ids are
 * unique but carry no order.
 */
package unnamed;

import java.util.UUID;

/** Gives each app-log request its own id. */
public final class RequestIds {
    public static final RequestIds GENERATOR = new RequestIds();

    private RequestIds() {
    }

    public Object next() {
        return UUID.randomUUID().toString();
    }
}
