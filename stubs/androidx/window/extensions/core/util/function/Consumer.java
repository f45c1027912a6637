package androidx.window.extensions.core.util.function;

/** Stand-in for the window extensions (supplied by the device): takes one value. */
public interface Consumer<T> {
    void accept(T value);
}
