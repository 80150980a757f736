/*
 * Read-only list over the array it is given, stored without copying; size, get and emptiness come
 * from the array, and iteration starts an IndexedIterator at index 0.
 */
package unnamed;

import java.util.Iterator;

public class IndexedList extends IterableToString {
    public final Object[] elements;

    public IndexedList(Object[] elements) {
        this.elements = elements;
    }

    public final int size() {
        return elements.length;
    }

    public final Object get(int index) {
        return elements[index];
    }

    public final boolean isEmpty() {
        return elements.length == 0;
    }

    public final IndexedIterator elementIterator() {
        return new IndexedIterator(0, this);
    }

    @Override
    public final Iterator iterator() {
        return elementIterator();
    }
}
