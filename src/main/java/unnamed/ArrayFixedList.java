/*
 * Concrete fixed list over the given elements; EMPTY holds none.
 */
package unnamed;

public final class ArrayFixedList extends FixedList {
    public static final ArrayFixedList EMPTY = new ArrayFixedList();

    public ArrayFixedList(Object... elements) {
        super(elements);
    }
}
