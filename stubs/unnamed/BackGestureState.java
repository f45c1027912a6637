package unnamed;

/** Stand-in for AndroidX activity's back event values. */
public class BackGestureState {
    public float touchX;
    public float touchY;
    public float progress;
    public int swipeEdge;
    public long frameTimeMillis;
}
