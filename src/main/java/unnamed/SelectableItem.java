/*
 * Immutable pair of a position and an ItemValue, read only through its two getters.
 */
package unnamed;

public final class SelectableItem {
    private final int position;
    private final ItemValue value;

    public SelectableItem(int position, ItemValue value) {
        this.position = position;
        this.value = value;
    }

    public int getPosition() {
        return position;
    }

    public ItemValue getValue() {
        return value;
    }
}
