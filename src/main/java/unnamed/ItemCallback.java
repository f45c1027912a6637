/*
 * Single-method callback that receives a changed ListItem and an integer.
 */
package unnamed;

public interface ItemCallback {
    void onItemChanged(ListItem item, int i);
}
