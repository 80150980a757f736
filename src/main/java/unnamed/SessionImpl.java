/*
 * Binder-based session owning the PlayerImpl, its controllers, command set and a Handler on the
 * player's application looper. release() marks it released, releases each controller and drops
 * pending handler work. Media buttons and the legacy stub both toggle playback through
 * playPause().
 */
package unnamed;

import android.content.Context;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.ArrayList;

// The session: its binder is what a bound controller connects through.
public final class SessionImpl extends Binder {
    public final Context context;
    public final String id;
    public final PlayerImpl player;
    public final SessionCallback callback;
    public final Handler applicationHandler;
    /**
     * StubTask command 1 reaches playPause() through this stub's session field.
     */
    public final LegacySessionStub legacyStub = new LegacySessionStub(this);
    public final ArrayList controllers = new ArrayList();
    public CommandSet commands = CommandSet.EMPTY;
    public PlayerCommands playerCommands;
    public boolean released;

    public SessionImpl(Context context, String id, PlayerImpl player, PlayerCommands playerCommands, SessionCallback callback) {
        this.context = context;
        this.id = id;
        this.player = player;
        this.playerCommands = playerCommands;
        this.callback = callback;
        // Work posted here runs on the player's application looper thread.
        this.applicationHandler = new Handler(player.applicationLooper);
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
        // Iterates a snapshot, so changes to controllers during a controller's release cannot
        // disturb the loop.
        for (Object controller : controllers.toArray()) {
            ((ControllerImpl) controller).release();
        }
        // A null token removes every pending callback and message on this handler.
        applicationHandler.removeCallbacksAndMessages(null);
    }

    // The media notification's controller runs in this app's own package.
    public boolean isNotificationController(ControllerInfoHolder controller) {
        return context.getPackageName().equals(controller.remoteUser.packageName);
    }

    public boolean applyMediaButtonEvent(KeyEvent event, boolean doubleTap, boolean skipped) {
        // Only play/pause and headset hook are handled; any other key returns false so the caller
        // can handle it; doubleTap and skipped do not affect the result.
        if (event.getKeyCode() != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && event.getKeyCode() != KeyEvent.KEYCODE_HEADSETHOOK) {
            return false;
        }
        playPause();
        return true;
    }

    public void playPause() {
        // Toggles on playWhenReady, not isPlaying, so a buffering or ended player that wants to
        // play is paused.
        if (player.playWhenReady) {
            player.pause();
        } else {
            player.play();
        }
    }
}
