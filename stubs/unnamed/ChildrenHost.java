package unnamed;

/** Stand-in for the media library's browser service as its implementation calls it back. */
public interface ChildrenHost {
    void onChildrenRequested();
}
