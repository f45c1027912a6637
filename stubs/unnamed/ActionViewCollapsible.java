package unnamed;

/** Stand-in for AppCompat's CollapsibleActionView. */
public interface ActionViewCollapsible {
    void onActionViewExpanded();

    void onActionViewCollapsed();
}
