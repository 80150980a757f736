package unnamed;

public final class TrackGroupInfo {
    public final TrackGroupSpec group;
    public final int length;
    public final boolean[] selected;

    public TrackGroupInfo(TrackGroupSpec group, boolean[] selected) {
        this.group = group;
        this.length = group.formats.length;
        this.selected = selected;
    }

    // Every track of a known type is supported: the player decodes nothing.
    public boolean isTrackSupported(int trackIndex) {
        return trackIndex >= 0 && trackIndex < length;
    }
}
