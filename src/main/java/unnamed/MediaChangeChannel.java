package unnamed;

// What the UI listens through for media-library changes: its sink while one listens.
public final class MediaChangeChannel {
    public Object sink;
}
