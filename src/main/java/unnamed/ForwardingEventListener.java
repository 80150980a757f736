/*
 * Keeps a reference to its owning CompositeSource.
 */
package unnamed;

public final class ForwardingEventListener {
    public final CompositeSource owner;

    public ForwardingEventListener(CompositeSource owner) {
        this.owner = owner;
    }
}
