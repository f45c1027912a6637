package unnamed;

/** Stand-in for RecyclerView's ItemHolderInfo: a holder's bounds at one layout step. */
public class HolderInfo {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
