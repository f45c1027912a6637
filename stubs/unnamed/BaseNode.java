package unnamed;

/** Stand-in for the coroutine library's JobNode base (a type only). */
public abstract class BaseNode {
}
