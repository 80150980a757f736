/*
 * Playback spec for a local item that keeps its URI for later reading.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

public final class LocalPlaybackSpec {
    public final Uri uri;

    public LocalPlaybackSpec(Uri uri, String mimeType, DrmSpec drm, Object ads, List streamKeys, String cacheKey, ArrayFixedList subtitles, long imageDurationMs) {
        this.uri = uri;
    }
}
