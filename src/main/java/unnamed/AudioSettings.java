/*
 * Keeps the content type and usage that AudioFocusManager puts into the audio attributes of its
 * focus request.
 */
package unnamed;

public final class AudioSettings {
    public final int contentType;
    public final int usage;

    public AudioSettings(int contentType, int flags, int usage, int allowedCapturePolicy, int spatializationBehavior, boolean isContentSpatialized, boolean handleAudioFocus) {
        this.contentType = contentType;
        this.usage = usage;
    }
}
