/*
 * Places a view that implements CollapsibleActionView inside a FrameLayout and forwards collapse
 * and expand notifications to it.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class CollapsibleActionWrapper extends FrameLayout implements ActionViewCollapsible {

    public final CollapsibleActionView wrappedView;

    public CollapsibleActionWrapper(View view) {
        super(view.getContext());
        // Throws ClassCastException when the given view does not implement CollapsibleActionView.
        this.wrappedView = (CollapsibleActionView) view;
        addView(view);
    }

    @Override
    public final void onActionViewCollapsed() {
        this.wrappedView.onActionViewCollapsed();
    }

    @Override
    public final void onActionViewExpanded() {
        this.wrappedView.onActionViewExpanded();
    }
}
