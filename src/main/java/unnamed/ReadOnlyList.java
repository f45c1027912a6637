/*
 * Base for read-only lists: subclasses supply count() and get, and every mutating method throws
 * UnsupportedOperationException. size and isEmpty come from count. iterator and listIterator wrap
 * this list in IndexedIterator and IndexedListIterator. contains, indexOf and lastIndexOf walk
 * those iterators and compare with NullCheck.areEqual. equals and hashCode follow the
 * java.util.List rules of element-by-element comparison in order and 31-based hashing.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ReadOnlyList implements List, Collection, CollectionMarker {
    public ReadOnlyList() {
    }

    @Override
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(int index, Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean contains(Object element) {
        // An empty list answers false without building an iterator.
        if (isEmpty()) {
            return false;
        }
        Iterator it = iterator();
        // The loop stops at the first matching element and returns true; if the iterator runs out
        // first, the result is false.
        do {
            if (!it.hasNext()) {
                return false;
            }
        } while (!NullCheck.areEqual(it.next(), element));
        return true;
    }

    @Override
    public final boolean containsAll(Collection elements) {
        // An empty argument always gives true. Otherwise the first element not found gives false,
        // so [1,2] against [2,3] fails on 3.
        if (!elements.isEmpty()) {
            Iterator it = elements.iterator();
            do {
                if (!it.hasNext()) {
                    return true;
                }
            } while (contains(it.next()));
            return false;
        }
        return true;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Any List with the same size and pairwise-equal elements in the same order is equal,
        // whatever its class.
        if (!(other instanceof List)) {
            return false;
        }
        Collection that = (Collection) other;
        if (size() != that.size()) {
            return false;
        }
        // The sizes were found equal above, so each step of this list has a matching next element
        // in the other.
        Iterator iterator = that.iterator();
        Iterator it = iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (!NullCheck.areEqual(next, iterator.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Iterator it = iterator();
        // The hash starts at 1 and folds each element as i*31 plus its hash, with 0 for null;
        // [1,2] gives (1*31+1)*31+2 = 994.
        int i = 1;
        while (it.hasNext()) {
            Object next = it.next();
            i = (i * 31) + (next != null ? next.hashCode() : 0);
        }
        return i;
    }

    @Override
    public int indexOf(Object element) {
        Iterator it = iterator();
        int index = 0;
        while (it.hasNext()) {
            if (NullCheck.areEqual(it.next(), element)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        return count() == 0;
    }

    @Override
    public final Iterator iterator() {
        return new IndexedIterator(this);
    }

    @Override
    public int lastIndexOf(Object element) {
        // The search starts past the last element and walks backward. After previous() returns a
        // match, nextIndex() is that element's index: in [a,b,a], searching for a gives 2.
        ListIterator iterator = listIterator(size());
        while (iterator.hasPrevious()) {
            if (NullCheck.areEqual(iterator.previous(), element)) {
                return iterator.nextIndex();
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return new IndexedListIterator(this, 0);
    }

    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean removeAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean retainAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        return count();
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        return new SubListView(this, fromIndex, toIndex);
    }

    @Override
    public final Object[] toArray() {
        return ArrayHelper.toArray(this);
    }

    @Override
    public final String toString() {
        return CollectionUtils.joinToString(this, ", ", "[", "]", new ElementTransform(0, this), 24);
    }

    /**
     * count is the size source for size and isEmpty, so subclasses must keep it equal to the
     * number of elements get can return.
     */
    public abstract int count();

    @Override
    public final ListIterator listIterator(int index) {
        return new IndexedListIterator(this, index);
    }

    @Override
    public final Object[] toArray(Object[] array) {
        return ArrayHelper.copyToArray(this, array);
    }

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean remove(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    // The argument is not used.
    public ReadOnlyList(int i) {
    }
}
