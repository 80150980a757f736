package unnamed;

public class FixedList extends IndexedList {
    public FixedList(Object[] elements) {
        super(elements);
    }

    // A read-only list is its own copy.
    public static FixedList copyOf(FixedList list) {
        return list;
    }
}
