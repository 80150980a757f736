package unnamed;

public final class TrackFormat {
    public final String mimeType;
    public final String language;
    public final String label;

    public TrackFormat(String mimeType, String language, String label) {
        this.mimeType = mimeType;
        this.language = language;
        this.label = label;
    }
}
