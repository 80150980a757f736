package com.dortevio.rplayer;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.media3.session.MediaSessionService;

import unnamed.AudioSettings;
import unnamed.BitmapLoaderImpl;
import unnamed.BitmapOptions;
import unnamed.Checks;
import unnamed.CommandSet;
import unnamed.CommandSets;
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
    public MediaSession session = null;

    @Override
    public final MediaSession onGetSession(ControllerInfoHolder controllerInfo) {
        return this.session;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        PlayerImpl player = new PlayerBuilder(this).init();
        player.setAudioAttributes(new AudioSettings(3, 0, 1, 1, 0, false, true), true);
        player.initWithListener();
        if (!player.released) {
            player.audioFocusManager.setEnabled(true);
        }
        LockManager lockManager = player.wakeLock;
        LockManager lockManager2 = player.wifiLock;
        player.initWithListener();
        if (!lockManager2.held) {
            lockManager2.held = true;
            lockManager2.enableWifi(true, lockManager2.mode);
        }
        if (!lockManager.held) {
            lockManager.held = true;
            lockManager.enableWake(true, lockManager.mode);
        }
        // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
        PendingIntent activity = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 67108864 | 134217728);

        SessionCallback callback = new SessionCallback(9);
        Bundle bundle = new Bundle();
        Bundle bundle2 = new Bundle();

        CommandSet commands = CommandSets.DEFAULT;
        PlayerCommands playerCommands = PlayerCommands.DEFAULT;
        if (Build.VERSION.SDK_INT >= 31) {
            Checks.checkArgument(activity.isActivity());
        }
        Object lock = MediaSession.LOCK;

        int size = (Integer) Defaults.DEFAULT_SIZE.get();
        if (Build.VERSION.SDK_INT < 27) {
            size = Math.max(size, (int) TypedValue.applyDimension(1, 320.0f, getResources().getDisplayMetrics()));
        }
        BitmapOptions options = new BitmapOptions(this);
        options.size = size;
        options.init = true;
        BitmapLoaderImpl bitmapLoader = new BitmapLoaderImpl(new LoaderConfig(options));

        session = new MediaSession(this, player, activity, playerCommands, playerCommands, playerCommands, callback, bundle, bundle2, bitmapLoader);
    }

    @Override
    public final void onDestroy() {
        MediaSession session = this.session;
        if (session != null) {
            ((PlayerImpl) session.getPlayer()).release();
            try {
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
