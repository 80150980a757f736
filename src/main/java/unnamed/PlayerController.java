/*
 * Exposes a session's PlayerImpl to main-thread callers: each method first checks that it runs on
 * the main looper, then forwards to or reads impl.session.player. Getters return the player's live
 * fields, with speed and video size wrapped in new value objects, and position and state brought
 * up to the current time by the player. isCommandAvailable also requires a connected controller.
 */
package unnamed;

import android.os.Looper;

public final class PlayerController implements PlayerApi {
    public final ControllerImpl impl;

    public PlayerController(ControllerImpl impl) {
        this.impl = impl;
    }

    /**
     * Throws IllegalStateException off the main looper; this tests the main looper, not the
     * player's own applicationLooper.
     */
    public void verifyApplicationThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("MediaController method is called from a wrong thread.");
        }
    }

    /**
     * The single route to the player, so every forwarding method below gets the thread check.
     */
    private PlayerImpl player() {
        verifyApplicationThread();
        return impl.session.player;
    }

    /**
     * False while not connected; otherwise tests bit number command of the mask, e.g. mask 0b1000
     * makes command 3 available and command 2 not.
     */
    public boolean isCommandAvailable(int command) {
        verifyApplicationThread();
        return impl.isConnected() && impl.session.playerCommands.contains(command);
    }

    public void release() {
        verifyApplicationThread();
        impl.release();
    }

    public void setMediaItem(PlayableItem item, long positionMs) {
        player().setMediaItem(item, positionMs);
    }

    public void prepare() {
        player().prepare();
    }

    public void play() {
        player().play();
    }

    public void pause() {
        player().pause();
    }

    public void seekTo(long positionMs) {
        player().seekTo(positionMs);
    }

    public void stop() {
        player().stop();
    }

    public void setRepeatMode(int repeatMode) {
        player().setRepeatMode(repeatMode);
    }

    public int getRepeatMode() {
        return player().repeatMode;
    }

    public void setPlaybackSpeed(float speed) {
        player().setPlaybackSpeed(speed);
    }

    public PlaybackParameters getPlaybackParameters() {
        return new PlaybackParameters(player().speed);
    }

    public void setVolume(float volume) {
        player().setVolume(volume);
    }

    public float getVolume() {
        return player().volume;
    }

    public PlayableItem getCurrentMediaItem() {
        return player().item;
    }

    public ItemMetadata getMediaMetadata() {
        return player().getMediaMetadata();
    }

    public Exception getPlayerError() {
        return player().error;
    }

    public int getPlaybackState() {
        return player().getPlaybackState();
    }

    public boolean isPlaying() {
        return player().isPlaying();
    }

    public long getCurrentPosition() {
        return player().getCurrentPosition();
    }

    public VideoSize getVideoSize() {
        return new VideoSize(player().width, player().height);
    }

    public CurrentTracks getCurrentTracks() {
        return player().getCurrentTracks();
    }

    /**
     * Returns the player's own object, not a copy; its methods change it in place, and
     * getCurrentTracks reads the changes.
     */
    public SelectionParamsBuilder getTrackSelectionParameters() {
        return player().selectionParameters;
    }

    /**
     * Stores the given object as is, so the caller's later in-place edits still reach the player.
     */
    public void setTrackSelectionParameters(SelectionParamsBuilder parameters) {
        player().selectionParameters = parameters;
    }

    @Override
    public FixedList getCurrentTimeline() {
        return player().getCurrentTimeline();
    }
}
