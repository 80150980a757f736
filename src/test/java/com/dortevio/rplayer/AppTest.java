package com.dortevio.rplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import unnamed.ConversionRequest;
import unnamed.ControllerFuture;
import unnamed.OpenGLES20Wrapper;
import unnamed.PlayerImpl;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void startsConnectedAndStopsEverything() {
        ActivityController<MainActivity> controller = Example.start();
        MainActivity activity = controller.get();
        OpenGLES20Wrapper session = Example.service.get().session;
        assertEquals(1, session.impl.controllers.size());
        assertTrue(Example.call(activity, "state") instanceof java.util.Map);
        Example.Answers answers = new Example.Answers();
        activity.conversion.start(new ConversionRequest(Example.VIDEO, "/sdcard/b.mp4", answers));
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, session.impl.controllers.size());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains((ControllerFuture) activity.playerHolder.controllerFuture));
        assertTrue(activity.executor.isShutdown() && ((ExecutorService) activity.executorHolder.executorService).isShutdown());
        assertTrue(shadowOf(activity.getContentResolver()).getContentObservers(MediaStore.Files.getContentUri("external")).isEmpty());
        assertEquals("conversion: Conversion interrupted. Please try again.", answers.get(0));
    }

    @Test
    public void storagePermissionNeedsBothMediaPermissionsFrom33() {
        MainActivity activity = Example.start().get();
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
        ActivityController<MainActivity> controller = Example.start();
        MainActivity activity = controller.get();
        Example.Answers answers = new Example.Answers();
        activity.getContentResolver().notifyChange(MediaStore.Files.getContentUri("external"), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.holder.sink = answers;
        for (int i = 0; i < 3; i++) {
            activity.getContentResolver().notifyChange(MediaStore.Files.getContentUri("external", 12), null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(answers.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, answers.size());
        activity.getContentResolver().notifyChange(MediaStore.Files.getContentUri("external"), null);
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, answers.size());
    }

    @Test
    public void serviceHoldsLocksWhilePlayingAndReleasesAll() {
        Example.addVideo();
        MainActivity activity = Example.start().get();
        PlaybackService service = Example.service.get();
        PlayerImpl player = service.session.getPlayer();
        assertTrue(service.onGetSession(null) == service.session && OpenGLES20Wrapper.SESSIONS.containsValue(service.session));
        Example.call(activity, "open", "source", Example.VIDEO);
        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) player.wakeLock.lock;
        assertTrue(wakeLock.isHeld() && ((android.net.wifi.WifiManager.WifiLock) player.wifiLock.lock).isHeld());
        assertEquals(player.audioFocusManager.request, shadowOf(player.audioFocusManager.audioManager).getLastAudioFocusRequest().audioFocusRequest);
        Example.call(activity, "pause");
        assertFalse(wakeLock.isHeld());
        Example.call(activity, "play");
        OpenGLES20Wrapper session = service.session;
        Example.service.destroy();
        assertTrue(player.released && !wakeLock.isHeld() && session.impl.isReleased());
        assertFalse(OpenGLES20Wrapper.SESSIONS.containsValue(session));
    }
}
