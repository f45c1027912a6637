/*
 * Wraps a single list in a final field set once by the constructor.
 */
package unnamed;

import java.util.List;

public final class ListHolder {

    public final List items;

    public ListHolder(List items) {
        this.items = items;
    }

}
