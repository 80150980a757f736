package com.dortevio.rplayer;

import static com.dortevio.rplayer.Example.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.MediaStore;

import java.time.Duration;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static final Uri MEDIA = MediaStore.Files.getContentUri("external");

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startsConnectedAndStopsEverything() {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        SessionImpl session = service.get().session.impl;
        assertEquals(1, session.controllers.size());
        assertEquals(false, ((java.util.Map) call(activity, "state")).get("playing"));
        Answers answers = new Answers();
        activity.conversion.start(new ConversionRequest(VIDEO, "/sdcard/b.mp4", answers));
        controller.destroy();
        assertEquals(0, session.controllers.size());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(activity.playerHolder.controllerFuture));
        assertTrue(activity.executor.isShutdown() && ((ExecutorService) activity.executorHolder.executorService).isShutdown());
        assertTrue(shadowOf(activity.getContentResolver()).getContentObservers(MEDIA).isEmpty());
        assertEquals("[conversion: Conversion interrupted. Please try again.]", answers.toString());
    }

    @Test
    public void storagePermissionNeedsBothMediaPermissionsFrom33() {
        MainActivity activity = start().get();
        shadowOf(activity).grantPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_EXTERNAL_STORAGE");
        assertFalse(activity.hasStoragePermission());
        shadowOf(activity).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        assertTrue(activity.hasStoragePermission());
        shadowOf(activity).denyPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            assertTrue(activity.hasStoragePermission());
            shadowOf(activity).denyPermissions("android.permission.READ_EXTERNAL_STORAGE");
            assertFalse(activity.hasStoragePermission());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void mediaChangesTellTheListeningUiOnce() {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        Answers answers = new Answers();
        activity.getContentResolver().notifyChange(MEDIA, null);
        idle(1000);
        activity.holder.sink = answers;
        for (int i = 0; i < 3; i++) {
            activity.getContentResolver().notifyChange(MediaStore.Files.getContentUri("external", 12), null);
            idle(100);
        }
        assertTrue(answers.isEmpty());
        idle(1000);
        assertEquals(1, answers.size());
        activity.getContentResolver().notifyChange(MEDIA, null);
        idle(0);
        controller.destroy();
        idle(1000);
        assertEquals(1, answers.size());
    }

    @Test
    public void serviceHoldsLocksWhilePlayingAndReleasesAll() {
        addVideo();
        MainActivity activity = start().get();
        OpenGLES20Wrapper session = service.get().session;
        PlayerImpl player = session.getPlayer();
        assertTrue(service.get().onGetSession(null) == session && OpenGLES20Wrapper.SESSIONS.containsValue(session));
        call(activity, "open", "source", VIDEO);
        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) player.wakeLock.lock;
        assertTrue(wakeLock.isHeld() && ((android.net.wifi.WifiManager.WifiLock) player.wifiLock.lock).isHeld());
        assertEquals(player.audioFocusManager.request, shadowOf(player.audioFocusManager.audioManager).getLastAudioFocusRequest().audioFocusRequest);
        call(activity, "pause");
        assertFalse(wakeLock.isHeld());
        call(activity, "play");
        service.destroy();
        assertTrue(player.released && !wakeLock.isHeld() && session.impl.isReleased());
        assertFalse(OpenGLES20Wrapper.SESSIONS.containsValue(session));
    }
}
