package unnamed;

/** Stand-in for AndroidX core's auto-scroll helper: its view, ramp and flags. */
public class SmoothScroller {
    public ListTouchView touchView;
    public ListTouchView listView;
    public final ScrollState scrollState = new ScrollState();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public boolean shouldAnimate() {
        // AndroidX instead asks whether the target can scroll in the ramp's direction.
        return listView != null && scrollState.velocity != 0f;
    }
}
