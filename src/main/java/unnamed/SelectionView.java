/*
 * Shows a snapshot of the adapter's entries that changes only through refresh(), and only while
 * dirty is set.
 */
package unnamed;

import android.util.SparseArray;

public final class SelectionView {
    public final SelectionAdapter adapter;
    public boolean dirty;
    public SparseArray<ItemValue> shown = new SparseArray<>();

    public SelectionView(SelectionAdapter adapter) {
        this.adapter = adapter;
    }

    // A dirty view takes the adapter's values anew.
    public void refresh() {
        if (dirty) {
            // SparseArray.clone is shallow: later changes to the adapter's entries stay hidden
            // until the next dirty refresh, but ItemValue objects are shared.
            shown = adapter.state.entries.clone();
            dirty = false;
        }
    }
}
