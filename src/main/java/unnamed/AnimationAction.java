package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

/**
 * kind says what target is: 0 an AnimationOwner, 1 a ContextHolder, others a WrappedCallback whose
 * owner is the holder.
 */
public final class AnimationAction extends Animation {
    public final int kind;
    public final Object target;

    public AnimationAction(int i, Object obj) {
        super();
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void runEnd() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ContextHolder holder = ((AnimationOwner) obj).holder;
                holder.actionModeView.setAlpha(1.0f);
                holder.animator.setListener(null);
                holder.animator = null;
                break;
            case 1:
                ContextHolder actionBarOverlayLayout = (ContextHolder) obj;
                actionBarOverlayLayout.actionModeView.setAlpha(1.0f);
                actionBarOverlayLayout.animator.setListener(null);
                actionBarOverlayLayout.animator = null;
                break;
            // Hides the view (8 is GONE), dismisses the popup if any or else asks the parent to
            // reapply insets, then removes the children.
            default:
                ContextHolder actionBarOverlayLayout2 = (ContextHolder) ((WrappedCallback) obj).owner;
                actionBarOverlayLayout2.actionModeView.setVisibility(8);
                PopupWindow popupWindow = actionBarOverlayLayout2.popup;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else if (actionBarOverlayLayout2.actionModeView.getParent() instanceof View) {
                    WeakHashMap weakHashMap = ViewRegistry.views;
                    ((View) actionBarOverlayLayout2.actionModeView.getParent()).requestApplyInsets();
                }
                actionBarOverlayLayout2.actionModeView.removeAllViews();
                actionBarOverlayLayout2.animator.setListener(null);
                actionBarOverlayLayout2.animator = null;
                break;
        }
    }

    @Override
    public void runStart() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((AnimationOwner) obj).holder.actionModeView.setVisibility(0);
                return;
            case 1:
                ContextHolder actionBarOverlayLayout = (ContextHolder) obj;
                actionBarOverlayLayout.actionModeView.setVisibility(0);
                actionBarOverlayLayout.actionModeView.sendAccessibilityEvent(32);
                if (actionBarOverlayLayout.actionModeView.getParent() instanceof View) {
                    WeakHashMap weakHashMap = ViewRegistry.views;
                    ((View) actionBarOverlayLayout.actionModeView.getParent()).requestApplyInsets();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
