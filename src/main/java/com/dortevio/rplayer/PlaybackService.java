/*
 * Runs the media playback service: onCreate builds a player with movie/media audio attributes,
 * audio focus handling and both locks, then wraps it in a MediaSession with an activity intent and
 * a bitmap loader. onGetSession hands that one session to every connecting controller. onDestroy
 * releases the player, removes the session from the shared registry under its lock, releases the
 * session internals, and clears the field before the superclass call.
 */
package com.dortevio.rplayer;

import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.media3.session.MediaSessionService;

import unnamed.AudioSettings;
import unnamed.BitmapLoaderImpl;
import unnamed.BitmapOptions;
import unnamed.Checks;
import unnamed.ControllerInfoHolder;
import unnamed.Defaults;
import unnamed.LoaderConfig;
import unnamed.LockManager;
import unnamed.MediaSession;
import unnamed.PlayerBuilder;
import unnamed.PlayerCommands;
import unnamed.PlayerImpl;
import unnamed.SessionCallback;

public final class PlaybackService extends MediaSessionService {
    public MediaSession session;

    @Override
    public final MediaSession onGetSession(ControllerInfoHolder controllerInfo) {
        return this.session;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        PlayerImpl player = new PlayerBuilder(this).build();
        player.setAudioAttributes(new AudioSettings(AudioAttributes.CONTENT_TYPE_MOVIE, 0, AudioAttributes.USAGE_MEDIA, AudioAttributes.ALLOW_CAPTURE_BY_ALL, AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO, false, true), true);
        player.verifyApplicationThread();
        // Audio focus is switched on only while the player is not released.
        if (!player.released) {
            player.audioFocusManager.setEnabled(true);
        }
        LockManager wakeLock = player.wakeLock;
        LockManager wifiLock = player.wifiLock;
        player.verifyApplicationThread();
        // Each lock is switched on only when it is not already held; the held flag is set before
        // the enable call.
        if (!wifiLock.held) {
            wifiLock.held = true;
            wifiLock.enableWifi(true, wifiLock.mode);
        }
        if (!wakeLock.held) {
            wakeLock.held = true;
            wakeLock.enableWake(true, wakeLock.mode);
        }
        // Tapping the session's notification reopens MainActivity; FLAG_IMMUTABLE keeps the intent
        // unchangeable by other apps, and FLAG_UPDATE_CURRENT refreshes the extras of an existing
        // intent.
        PendingIntent sessionActivity = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        SessionCallback callback = new SessionCallback(9);
        Bundle tokenExtras = new Bundle();
        Bundle sessionExtras = new Bundle();

        PlayerCommands playerCommands = PlayerCommands.DEFAULT;
        // PendingIntent.isActivity exists only from API 31, so older devices skip this check.
        if (Build.VERSION.SDK_INT >= 31) {
            Checks.checkArgument(sessionActivity.isActivity());
        }

        int size = (Integer) Defaults.DEFAULT_SIZE.get();
        if (Build.VERSION.SDK_INT < 27) {
            // Below API 27 the size is raised to at least 320 dp in pixels; for example, at a
            // display density of 3.0 that is 960 px.
            size = Math.max(size, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320.0f, getResources().getDisplayMetrics()));
        }
        BitmapOptions options = new BitmapOptions(this);
        options.size = size;
        options.init = true;
        BitmapLoaderImpl bitmapLoader = new BitmapLoaderImpl(new LoaderConfig(options));

        // The same command set is passed for all three command parameters.
        session = new MediaSession(this, player, sessionActivity, playerCommands, playerCommands, playerCommands, callback, tokenExtras, sessionExtras, bitmapLoader);
    }

    @Override
    public final void onDestroy() {
        MediaSession session = this.session;
        if (session != null) {
            session.getPlayer().release();
            try {
                // The registry is static and shared, so removal happens under its lock.
                synchronized (MediaSession.LOCK) {
                    MediaSession.SESSIONS.remove(session.impl.id);
                }
                session.impl.release();
            } catch (Exception e) {
            }
        }
        this.session = null;
        super.onDestroy();
    }
}
