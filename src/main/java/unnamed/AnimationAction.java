/*
 * Runs the start and end steps of an action-mode view animation, and kind decides what the target
 * is: 0 means an AnimationOwner whose holder is used, 1 a ContextHolder, and any other value a
 * WrappedCallback whose owner is a ContextHolder. runEnd resets the holder's view and drops its
 * animator, so the holder keeps no finished animator. runStart shows the view; kind 1 also
 * announces it and asks the parent for insets, and other kinds above 1 do nothing at start.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.PopupWindow;

public final class AnimationAction extends Animation {
    public final int kind;
    public final Object target;

    /**
     * kind must match the runtime type of target, or the casts in runStart and runEnd throw
     * ClassCastException.
     */
    public AnimationAction(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void runEnd() {
        int i = this.kind;
        Object obj = this.target;
        // Kinds 0 and 1 end the same way on the same kind of holder; they differ only in how the
        // holder is reached from target.
        switch (i) {
            case 0:
                ContextHolder holder = ((AnimationOwner) obj).holder;
                holder.actionModeView.setAlpha(1.0f);
                // The listener is cleared before the field is nulled, so the holder ends with no
                // link to the finished animator either way.
                holder.animator.setListener(null);
                holder.animator = null;
                break;
            case 1:
                ContextHolder contextHolder = (ContextHolder) obj;
                contextHolder.actionModeView.setAlpha(1.0f);
                contextHolder.animator.setListener(null);
                contextHolder.animator = null;
                break;
            // Hides the view, dismisses the popup if any or else asks the parent to
            // reapply insets, then removes the children.
            default:
                ContextHolder owner = (ContextHolder) ((WrappedCallback) obj).owner;
                owner.actionModeView.setVisibility(View.GONE);
                PopupWindow popupWindow = owner.popup;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else if (owner.actionModeView.getParent() instanceof View) {
                    ((View) owner.actionModeView.getParent()).requestApplyInsets();
                }
                owner.actionModeView.removeAllViews();
                owner.animator.setListener(null);
                owner.animator = null;
                break;
        }
    }

    @Override
    public void runStart() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((AnimationOwner) obj).holder.actionModeView.setVisibility(View.VISIBLE);
                return;
            case 1:
                ContextHolder contextHolder = (ContextHolder) obj;
                contextHolder.actionModeView.setVisibility(View.VISIBLE);
                // A window-state-changed event tells accessibility services that the action-mode
                // view has just appeared.
                contextHolder.actionModeView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                if (contextHolder.actionModeView.getParent() instanceof View) {
                    ((View) contextHolder.actionModeView.getParent()).requestApplyInsets();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
