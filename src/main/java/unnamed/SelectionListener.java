/*
 * Keeps one SelectionOwner reference, fixed at construction.
 */
package unnamed;

public final class SelectionListener {
    public final SelectionOwner owner;

    public SelectionListener(SelectionOwner owner) {
        this.owner = owner;
    }
}
