/*
 * Gives SelectionView its SelectionState, fixed at construction.
 */
package unnamed;

public final class SelectionAdapter {
    public final SelectionState state;

    public SelectionAdapter(SelectionState state) {
        this.state = state;
    }
}
