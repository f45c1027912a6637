package androidx.drawerlayout.widget;

import androidx.customview.widget.ViewDragHelper;

/**
 * Stand-in for AndroidX drawerlayout (names as the code calls them): the drag callback of one
 * edge: its drawer layout (l), its drag helper (j) and its gravity (i, 3 left or 5 right).
 */
public class a {
    public final int i;
    public ViewDragHelper j;
    public final DrawerLayout l;

    public a(DrawerLayout layout, int gravity) {
        this.l = layout;
        this.i = gravity;
    }
}
