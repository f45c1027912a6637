package unnamed;

/** Stand-in for AndroidX customview's drag helper state. */
public class DragTracker {
    public int dragState;

    public void setDragState(int state) {
        // Unlike ViewDragHelper, tells no callback.
        dragState = state;
    }
}
