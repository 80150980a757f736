/*
 * Keeps one target object of any type, fixed at construction.
 */
package unnamed;

public final class SelectionOwner {
    public final Object target;

    public SelectionOwner(Object target) {
        this.target = target;
    }
}
