/*
 * Holds the playback event listener given at construction.
 */
package unnamed;

public final class CompositeSource {
    public final PlaybackEventListener eventListener;

    public CompositeSource(PlaybackEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
