package unnamed;

/** Stand-in for AppCompat's action bar that owns an action-mode holder. */
public class AnimationOwner {
    public final ContextHolder holder;

    public AnimationOwner(ContextHolder holder) {
        this.holder = holder;
    }
}
