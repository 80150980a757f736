/*
 * Tracks playback state without decoding: the position is extrapolated from elapsed realtime and
 * speed, and prepare() reads the item's tracks, duration and video size with MediaExtractor.
 * Commands first call update() to bring position and state up to now, then change state and call
 * updateLocks(), which sets the wake lock, wifi lock and audio focus from isPlaying().
 * getCurrentTracks() derives the selection from the selection parameters, and getCurrentTimeline()
 * gives one period per item.
 */
package unnamed;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.ArrayList;

// A renderer stand-in: decodes nothing, keeps the player's state and computes it from its input.
// Track types: 1 audio, 2 video, 3 text. States: 1 idle, 2 buffering, 3 ready, 4 ended.
public final class PlayerImpl implements PlayerApi {
    /**
     * Marks an unknown duration; being negative, it fails every duration >= 0 check below.
     */
    public static final long TIME_UNSET = -9223372036854775807L;
    public final Context context;
    /**
     * The constructing thread's looper, null if that thread has none; verifyApplicationThread and
     * SessionImpl's handler rely on it.
     */
    public final Looper applicationLooper = Looper.myLooper();
    public final AudioFocusManager audioFocusManager;
    public final LockManager wakeLock;
    public final LockManager wifiLock;
    public boolean released;
    public PlayableItem item;
    public TrackGroupSpec[] groups = new TrackGroupSpec[0];
    public SelectionParamsBuilder selectionParameters = new SelectionParamsBuilder(new ArrayList(), 0);
    public Exception error;
    public int state = 1;
    public boolean playWhenReady;
    /**
     * Milliseconds into the item, valid as of positionTime (an elapsedRealtime reading).
     */
    public long position;
    public long positionTime;
    public long duration = TIME_UNSET;
    public int width;
    public int height;
    public float speed = 1f;
    public float volume = 1f;
    public int repeatMode;

    public PlayerImpl(Context context) {
        this.context = context;
        this.audioFocusManager = new AudioFocusManager(context);
        this.wakeLock = new LockManager(context);
        this.wifiLock = new LockManager(context);
    }

    public void setAudioAttributes(AudioSettings settings, boolean handleAudioFocus) {
        verifyApplicationThread();
        // With handleAudioFocus false the settings are dropped and null is stored.
        audioFocusManager.settings = handleAudioFocus ? settings : null;
    }

    public void verifyApplicationThread() {
        Checks.checkState(Looper.myLooper() == applicationLooper);
    }

    // Moves the position on by the time played since the last update.
    private void update() {
        long now = SystemClock.elapsedRealtime();
        if (playWhenReady && state == 3) {
            // Elapsed realtime scaled by speed, e.g. 2000 ms at speed 1.5 adds 3000 ms.
            position += (long) ((now - positionTime) * speed);
            if (duration >= 0 && position >= duration) {
                // With repeat on, the overshoot wraps, e.g. duration 10000 and position 11500 give
                // 1500; duration > 0 keeps the modulo off zero.
                if (repeatMode != 0 && duration > 0) {
                    position %= duration;
                } else {
                    // Without repeat, the position stops at the end, the state becomes ended and
                    // the locks are released.
                    position = duration;
                    state = 4;
                    updateLocks();
                }
            }
        }
        // Set even when not playing, so paused or buffering time is never counted later.
        positionTime = now;
    }

    private void updateLocks() {
        // Mode 1 while playing, 0 otherwise; both locks and audio focus get the same answer.
        int mode = isPlaying() ? 1 : 0;
        wakeLock.mode = mode;
        wakeLock.enableWake(wakeLock.held, mode);
        wifiLock.mode = mode;
        wifiLock.enableWifi(wifiLock.held, mode);
        audioFocusManager.update(mode == 1);
    }

    public void setMediaItem(PlayableItem item, long positionMs) {
        update();
        this.item = item;
        position = positionMs;
        // Back to idle: groups, duration and size keep the previous values until prepare()
        // reloads.
        state = 1;
    }

    public void prepare() {
        update();
        // Only an idle player loads; a failed load stays idle, so a later prepare() tries again.
        if (state == 1) {
            load();
        }
    }

    // Reads the item's tracks, duration and video size; a source that can't be read becomes the
    // player error.
    private void load() {
        // Cleared first, so a failed or empty load leaves no tracks, duration or size behind.
        groups = new TrackGroupSpec[0];
        duration = TIME_UNSET;
        width = height = 0;
        error = null;
        state = 1;
        if (item != null) {
            MediaExtractor extractor = new MediaExtractor();
            try {
                extractor.setDataSource(context, item.playbackSpec.uri, null);
                int count = extractor.getTrackCount();
                // A source with no tracks is treated as unreadable and reaches the catch below.
                if (count == 0) {
                    throw new IOException("Cannot read " + item.playbackSpec.uri);
                }
                groups = new TrackGroupSpec[count];
                for (int i = 0; i < count; i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    // E.g. audio/mp4a-latm gives 1, video/avc 2, anything unmatched 0; the SubRip
                    // type is checked on its own since it does not start with text/.
                    int type = mime.startsWith("audio/") ? 1 : mime.startsWith("video/") ? 2 : mime.startsWith("text/") || mime.equals(MediaFormat.MIMETYPE_TEXT_SUBRIP) ? 3 : 0;
                    // One group per extractor track, each with a single format carrying the
                    // language.
                    groups[i] = new TrackGroupSpec(type, new TrackFormat(format.getString(MediaFormat.KEY_LANGUAGE), null));
                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        // KEY_DURATION is in microseconds, so 5000000 becomes 5000 ms; the longest
                        // track wins, and TIME_UNSET loses to any real value.
                        duration = Math.max(duration, format.getLong(MediaFormat.KEY_DURATION) / 1000);
                    }
                    // When several video tracks exist, the last one sets the size.
                    if (type == 2) {
                        width = format.getInteger(MediaFormat.KEY_WIDTH);
                        height = format.getInteger(MediaFormat.KEY_HEIGHT);
                    }
                }
                // Ready only after every track was read.
                state = 3;
            } catch (Exception e) {
                // Any failure becomes the player error, leaves the state idle and drops partly
                // built groups.
                error = e;
                groups = new TrackGroupSpec[0];
            } finally {
                // The extractor is released on success and failure alike.
                extractor.release();
            }
        }
        updateLocks();
    }

    public void play() {
        update();
        playWhenReady = true;
        updateLocks();
    }

    public void pause() {
        update();
        playWhenReady = false;
        updateLocks();
    }

    public void seekTo(long positionMs) {
        update();
        // A known duration clamps the seek, e.g. 12000 with duration 10000 lands on 10000.
        position = duration >= 0 ? Math.min(positionMs, duration) : positionMs;
        // Seeking back before the end leaves the ended state; seeking to the exact end stays
        // ended.
        if (state == 4 && position < duration) {
            state = 3;
        }
        updateLocks();
    }

    public void stop() {
        update();
        // Keeps the item, tracks and position, so prepare() reloads the same item.
        state = 1;
        error = null;
        updateLocks();
    }

    public void clearMediaItems() {
        stop();
        item = null;
        position = 0;
        // Loading with no item resets tracks, duration and size without touching MediaExtractor.
        load();
    }

    public void release() {
        // The flag is set first, then stop() idles the player and releases the locks.
        released = true;
        stop();
    }

    public boolean isPlaying() {
        // Reads the state as last updated; it does not call update() itself.
        return playWhenReady && state == 3;
    }

    public int getPlaybackState() {
        update();
        return state;
    }

    public long getCurrentPosition() {
        update();
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public void setPlaybackSpeed(float speed) {
        update();
        // update() runs first so the time already played counts at the old speed.
        this.speed = speed;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setRepeatMode(int repeatMode) {
        update();
        this.repeatMode = repeatMode;
    }

    public ItemMetadata getMediaMetadata() {
        // With no item, metadata from an empty builder is returned.
        return item != null ? item.metadata : new ItemMetadata(new MetadataBuilder());
    }

    // The parameters decide the selection: a disabled type selects nothing, an override of the
    // type selects its track, else the first track of the type's first group.
    public CurrentTracks getCurrentTracks() {
        Object[] infos = new Object[groups.length];
        int seenTypes = 0;
        for (int i = 0; i < groups.length; i++) {
            TrackGroupSpec group = groups[i];
            boolean[] selected = new boolean[group.formats.length];
            // seenTypes has bit type set once a group of that type was met, so only the first
            // group per type counts as first.
            boolean first = (seenTypes & 1 << group.type) == 0;
            seenTypes |= 1 << group.type;
            if ((selectionParameters.disabledTypes & 1 << group.type) == 0) {
                TrackOverride chosen = null;
                for (Object override : selectionParameters.overrides) {
                    if (((TrackOverride) override).group.type == group.type) {
                        // No break: the last matching override in the list wins.
                        chosen = (TrackOverride) override;
                    }
                }
                // With an override, only the group identical to its group gets its trackIndex;
                // e.g. audio groups A, B and an override on B track 0 select nothing in A and
                // track 0 in B.
                if (chosen == null ? first : chosen.group == group) {
                    selected[chosen == null ? 0 : chosen.trackIndex] = true;
                }
            }
            infos[i] = new TrackGroupInfo(group, selected);
        }
        return new CurrentTracks(new ArrayFixedList(infos));
    }

    @Override
    public FixedList getCurrentTimeline() {
        // One period whose uid is the item's mediaId; PeriodQueueTracker looks periods up by that
        // uid.
        return item != null ? new ArrayFixedList(new TimelinePeriod(item.mediaId)) : ArrayFixedList.EMPTY;
    }
}
