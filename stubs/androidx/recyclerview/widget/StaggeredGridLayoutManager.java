package androidx.recyclerview.widget;

/**
 * Stand-in for AndroidX recyclerview: the staggered grid layout. checkForGaps() checks the
 * laid-out spans for gaps; this stand-in lays out no spans, so it finds none.
 */
public class StaggeredGridLayoutManager {
    public boolean checkForGaps() {
        // Always false; AndroidX inspects its spans.
        return false;
    }
}
