/*
 * Immutable pair of a TrackGroupSpec and an int track index, both set once by the constructor.
 */
package unnamed;

public final class TrackOverride {
    public final TrackGroupSpec group;
    public final int trackIndex;

    public TrackOverride(TrackGroupSpec group, int trackIndex) {
        this.group = group;
        this.trackIndex = trackIndex;
    }
}
