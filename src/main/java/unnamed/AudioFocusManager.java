/*
 * Holds audio focus while the player plays: update requests focus once when playing, enabled and
 * settings are all set, and abandons it on any later update where one of them is not.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class AudioFocusManager {
    public final AudioManager audioManager;
    public boolean enabled;
    public AudioSettings settings;
    /**
     * Non-null exactly while focus has been requested and not yet abandoned.
     */
    public AudioFocusRequest request;

    public AudioFocusManager(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void update(boolean playing) {
        if (playing && enabled && settings != null) {
            // Repeated updates while playing keep the existing request instead of asking again.
            if (request == null) {
                AudioAttributes attributes = new AudioAttributes.Builder().setUsage(settings.usage).setContentType(settings.contentType).build();
                request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(attributes).build();
                audioManager.requestAudioFocus(request);
            }
        } else if (request != null) {
            audioManager.abandonAudioFocusRequest(request);
            request = null;
        }
    }
}
