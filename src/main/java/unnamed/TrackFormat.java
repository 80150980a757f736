/*
 * Immutable language and label of one track; PlayerImpl leaves label null.
 */
package unnamed;

public final class TrackFormat {
    public final String language;
    public final String label;

    public TrackFormat(String language, String label) {
        this.language = language;
        this.label = label;
    }
}
