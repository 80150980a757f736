package unnamed;

// Holds what a selection listener acts on.
public final class SelectionOwner {
    public final Object target;

    public SelectionOwner(Object target) {
        this.target = target;
    }
}
