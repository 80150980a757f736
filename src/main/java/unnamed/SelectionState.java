package unnamed;

import android.util.SparseArray;

public final class SelectionState {
    public String selectedKey;
    public SelectionView view;
    // The item values by position.
    public final SparseArray<ItemValue> entries = new SparseArray<>();
}
