package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/** Stand-in for the coroutine library's combined context: elements by key, in insertion order. */
public final class MapContext implements ContextMap {
    private final LinkedHashMap<CoroutineContext.Key, CoroutineContext.Element> elements = new LinkedHashMap<>();

    public MapContext(CoroutineContext.Element... elements) {
        for (CoroutineContext.Element element : elements) {
            this.elements.put(element.getKey(), element);
        }
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return elements.get(key);
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        Object acc = initial;
        for (CoroutineContext.Element element : elements.values()) {
            acc = operation.invoke(acc, element);
        }
        return acc;
    }

    @Override
    public ContextMap plus(CoroutineContext context) {
        MapContext sum = new MapContext();
        sum.elements.putAll(elements);
        // Same-key elements are replaced in place; the library's plus also moves the
        // ContinuationInterceptor to the end.
        context.fold(sum, (acc, element) -> {
            CoroutineContext.Element e = (CoroutineContext.Element) element;
            sum.elements.put(e.getKey(), e);
            return sum;
        });
        return sum;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        MapContext rest = new MapContext();
        rest.elements.putAll(elements);
        rest.elements.remove(key);
        return rest;
    }
}
