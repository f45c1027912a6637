package unnamed;

/**
 * Marker for the callbacks DyViewAction hands a result to; its kind decides the callback's type.
 */
public interface ViewCallback {
}
