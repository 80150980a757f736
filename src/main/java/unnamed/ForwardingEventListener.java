package unnamed;

// Forwards a child's events to its owner's listener.
public final class ForwardingEventListener {
    public final CompositeSource owner;

    public ForwardingEventListener(CompositeSource owner) {
        this.owner = owner;
    }
}
