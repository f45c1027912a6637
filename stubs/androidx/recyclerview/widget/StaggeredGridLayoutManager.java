package androidx.recyclerview.widget;

/**
 * Stand-in for AndroidX recyclerview (names as the code calls them): the staggered grid layout.
 * p0() checks the laid-out spans for gaps; this stand-in lays out no spans, so it finds none.
 */
public class StaggeredGridLayoutManager {
    public boolean p0() {
        return false;
    }
}
