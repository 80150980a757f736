/*
 * Immutable formats sharing one track type in PlayerImpl's codes; type 0 marks an unrecognised
 * mime type.
 */
package unnamed;

public final class TrackGroupSpec {
    public final int type;
    public final TrackFormat[] formats;

    public TrackGroupSpec(int type, TrackFormat... formats) {
        this.type = type;
        this.formats = formats;
    }
}
