package unnamed;

import kotlin.jvm.functions.Function1;

/** Stand-in for Kotlin's collection toString lambda: the collection itself prints as "(this Collection)". */
public final class ElementTransform implements Function1 {
    public final int kind;
    public final Object collection;

    public ElementTransform(int kind, Object collection) {
        this.kind = kind;
        this.collection = collection;
    }

    @Override
    public Object invoke(Object element) {
        return element == collection ? "(this Collection)" : String.valueOf(element);
    }
}
