package unnamed;

// A source made of others, whose events go to one listener.
public final class CompositeSource {
    public final PlaybackEventListener eventListener;

    public CompositeSource(PlaybackEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
