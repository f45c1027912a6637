package unnamed;

/** Stand-in for AndroidX recyclerview's edge-effect scroll feedback. */
public interface ScrollCallback {
    void onScrollLimit(int start, int end, int overscroll, boolean vertical);

    void onScrollProgress(int start, int end, int position, int size);
}
