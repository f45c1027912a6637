package unnamed;

/** Stand-in for the image loader's pooled key entry. */
public class PooledEntry {
    public Object key;
}
