package unnamed;

/** Stand-in for a list item (a type only). */
public interface ListItem {
}
