/*
 * Mutable selection data; SelectionView copies entries from here when refreshed.
 */
package unnamed;

import android.util.SparseArray;

public final class SelectionState {
    public String selectedKey;
    public SelectionView view;
    public final SparseArray<ItemValue> entries = new SparseArray<>();
}
