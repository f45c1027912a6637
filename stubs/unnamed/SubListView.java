package unnamed;

/** Stand-in for Kotlin AbstractList's sub-list: a window onto the list. */
public final class SubListView extends ReadOnlyList {
    public final ReadOnlyList list;
    public final int fromIndex;
    public final int size;

    public SubListView(ReadOnlyList list, int fromIndex, int toIndex) {
        // When fromIndex is above toIndex this throws IndexOutOfBoundsException, where Kotlin's
        // SubList throws IllegalArgumentException.
        if (fromIndex < 0 || toIndex > list.size() || fromIndex > toIndex) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + list.size());
        }
        this.list = list;
        this.fromIndex = fromIndex;
        this.size = toIndex - fromIndex;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
        return list.get(fromIndex + index);
    }

    @Override
    public int count() {
        return size;
    }
}
