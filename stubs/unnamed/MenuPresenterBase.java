package unnamed;

/** Stand-in for AndroidX appcompat (names as the code calls them): the base of a menu presenter, with its callback. */
public abstract class MenuPresenterBase {
    public MenuPresenterCallback callback;
}
