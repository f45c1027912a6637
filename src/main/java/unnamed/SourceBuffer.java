/*
 * Pairs an item source with a list of items that starts out empty.
 */
package unnamed;

import java.util.ArrayList;

public final class SourceBuffer {

    public final ItemSource source;
    public final ArrayList items;

    public SourceBuffer(ItemSource source) {
        this.source = source;
        items = new ArrayList();
    }
}
