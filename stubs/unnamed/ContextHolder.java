package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Stand-in for two AppCompat holders under one name: the context a receiver is registered on
 * (BroadcastRegistrar), and an action mode's bar with its fade animator and popup (AnimationAction).
 */
public class ContextHolder {
    public Context context;
    public ViewGroup actionModeView;
    public ViewAnimator animator;
    public PopupWindow popup;

    public ContextHolder(Context context) {
        this.context = context;
    }

    public ContextHolder(ViewGroup actionModeView) {
        this.actionModeView = actionModeView;
        this.context = actionModeView.getContext();
    }
}
