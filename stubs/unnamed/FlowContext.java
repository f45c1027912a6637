package unnamed;

import java.util.Map;

/** Stand-in for a coroutine context: elements by key. */
public class FlowContext {
    public final Map<Object, Object> elements;

    public FlowContext(Map<Object, Object> elements) {
        this.elements = elements;
    }

    public Object get(Object key) {
        return elements.get(key);
    }
}
