package unnamed;

/** Stand-in for the coroutine library's DisposableHandle. */
public interface Disposable {
    void dispose();
}
