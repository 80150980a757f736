/*
 * Collects elements in insertion order and builds an ArrayFixedList from a new array of them, so
 * later adds do not change a built list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public final class FixedListBuilder {
    public final ArrayList elements = new ArrayList();

    public FixedListBuilder add(Object element) {
        elements.add(element);
        return this;
    }

    public FixedListBuilder addAll(IndexedList list) {
        Collections.addAll(elements, list.elements);
        return this;
    }

    public ArrayFixedList build() {
        return new ArrayFixedList(elements.toArray());
    }
}
