/*
 * Robolectric tests that drive the whole player app. Each test starts with the sample video
 * registered in the media extractor, the playback service created and bound, and the activity
 * created. Tests then talk to the app mostly through call, which sends one method-channel call and
 * idles the main looper before returning its answer. Clock-based checks advance the main looper
 * with idle, so playback position, debounced media-change answers and posted session tasks move
 * only when a test lets time pass. Conversions run on the activity's two executors, and flush
 * waits on both before files or answers are checked. Tests also read internal fields of the
 * activity, service and session to check locks, executors, observers and registrations after
 * teardown.
 */
package com.dortevio.rplayer;

import static com.dortevio.rplayer.Example.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.KeyEvent;

import java.nio.file.*;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.ExecutorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Content URI of the whole external files collection; the activity's media observer is
     * expected on it while alive and gone after destroy.
     */
    static final Uri MEDIA = MediaStore.Files.getContentUri("external");
    /**
     * Gathers every answer sent to results this class hands out, in arrival order, as values or
     * "code: message" strings.
     */
    final Answers answers = new Answers();
    ActivityController<MainActivity> controller;
    MainActivity activity;
    SessionImpl session;

    @Before
    public void setUp() {
        // The video's tracks are registered before start, so the media exists when the service and
        // activity come up; session is read only after start has created the service.
        addVideo();
        controller = start();
        activity = controller.get();
        session = service.get().session.impl;
    }

    /**
     * Moves the main looper's clock forward by millis and runs each task that falls due, which is
     * how playback time and delayed work advance here.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startsConnectedAndStopsEverything() {
        // setUp leaves exactly one controller connected to the session, and nothing is playing
        // yet.
        assertEquals(1, session.controllers.size());
        assertEquals(false, state("playing"));
        // A conversion still running when the activity is destroyed is expected to end with the
        // interrupted error checked last.
        activity.conversion.start(new ConversionRequest(VIDEO, "/sdcard/b.mp4", answers));
        // Destroying the activity must disconnect the controller, unbind its service connection,
        // shut both executors and drop the media observer.
        controller.destroy();
        assertEquals(0, session.controllers.size());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(activity.playerHolder.controllerFuture));
        assertTrue(activity.executor.isShutdown() && ((ExecutorService) activity.executorHolder.executorService).isShutdown());
        assertTrue(shadowOf(activity.getContentResolver()).getContentObservers(MEDIA).isEmpty());
        assertEquals("[conversion: Conversion interrupted. Please try again.]", answers.toString());
    }

    @Test
    public void storagePermissionNeedsBothMediaPermissionsFrom33() {
        // At SDK 35, video plus the old storage permission is not enough: both READ_MEDIA_VIDEO
        // and READ_MEDIA_AUDIO are required.
        shadowOf(activity).grantPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_EXTERNAL_STORAGE");
        assertFalse(activity.hasStoragePermission());
        shadowOf(activity).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        assertTrue(activity.hasStoragePermission());
        shadowOf(activity).denyPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO");
        // At SDK 32 READ_EXTERNAL_STORAGE alone grants access even with both media permissions
        // denied, and denying it turns the answer to false.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            assertTrue(activity.hasStoragePermission());
            shadowOf(activity).denyPermissions("android.permission.READ_EXTERNAL_STORAGE");
            assertFalse(activity.hasStoragePermission());
        } finally {
            // Runs in finally so SDK_INT is back at 35 even when an assertion fails and later
            // tests don't inherit 32.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void mediaChangesTellTheListeningUiOnce() {
        // A change sent before any sink is set, then left 1000 ms to settle, adds nothing to
        // answers later.
        activity.getContentResolver().notifyChange(MEDIA, null);
        idle(1000);
        activity.mediaChangeChannel.sink = answers;
        // A change to one item inside the collection also counts; three of them 100 ms apart give
        // no answer yet, and one answer arrives only after 1000 ms of quiet, so the burst
        // collapses to one.
        for (int i = 0; i < 3; i++) {
            activity.getContentResolver().notifyChange(MediaStore.Files.getContentUri("external", 12), null);
            idle(100);
        }
        assertTrue(answers.isEmpty());
        idle(1000);
        assertEquals(1, answers.size());
        // A change still pending when the activity is destroyed must never reach the sink, so the
        // count stays at 1.
        activity.getContentResolver().notifyChange(MEDIA, null);
        idle(0);
        controller.destroy();
        idle(1000);
        assertEquals(1, answers.size());
    }

    @Test
    public void serviceHoldsLocksWhilePlayingAndReleasesAll() {
        MediaSession mediaSession = service.get().session;
        PlayerImpl player = mediaSession.getPlayer();
        // Even for a null controller, onGetSession returns the service's own session, which stays
        // in the static SESSIONS map until the service is destroyed.
        assertTrue(service.get().onGetSession(null) == mediaSession && MediaSession.SESSIONS.containsValue(mediaSession));
        call("open", "source", VIDEO);
        // Opening media is expected to hold both the wake lock and the Wi-Fi lock and to have
        // issued the focus request the audio focus manager keeps.
        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) player.wakeLock.lock;
        assertTrue(wakeLock.isHeld() && ((android.net.wifi.WifiManager.WifiLock) player.wifiLock.lock).isHeld());
        assertEquals(player.audioFocusManager.request, shadowOf(player.audioFocusManager.audioManager).getLastAudioFocusRequest().audioFocusRequest);
        // Pausing drops the wake lock; play is called again so the service is destroyed while
        // playing.
        call("pause");
        assertFalse(wakeLock.isHeld());
        call("play");
        // Destroying the service must release the player, the wake lock and the session, and
        // remove the session from SESSIONS.
        service.destroy();
        assertTrue(player.released && !wakeLock.isHeld() && session.isReleased());
        assertFalse(MediaSession.SESSIONS.containsValue(mediaSession));
    }

    void convert(String source) {
        // Goes through the activity's permission-checked entry point, so the request may be parked
        // until storage access is granted.
        activity.convert(new ConversionRequest(source, "target/out.mp4", answers));
    }

    void flush() throws Exception {
        // Waits on an empty task on each executor, draining the main looper after each, so
        // conversion work and the answers it posts back are delivered before asserting.
        activity.executor.submit(() -> {}).get();
        idle(0);
        ((ExecutorService) activity.executorHolder.executorService).submit(() -> {}).get();
        idle(0);
    }

    @Test
    public void convertsOnceStorageIsAllowed() throws Exception {
        // Two raw audio tracks hold bytes {1, 2} and {3}; the output file is expected to contain
        // them back to back as {1, 2, 3}.
        MediaFormat format = MediaFormat.createAudioFormat("audio/raw", 8000, 1);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("in"), format, new byte[] {1, 2});
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("in"), format, new byte[] {3});
        // Without storage permission the request is parked in pendingRequest and permission is
        // asked with request code 420.
        convert("in");
        assertEquals("in", activity.pendingRequest.source);
        assertEquals(420, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).grantPermissions(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Delivering the result for 420 resumes the parked request; null arrays are passed, so the
        // activity has to check the granted permissions itself.
        activity.onRequestPermissionsResult(420, null, null);
        flush();
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(Path.of("target/out.mp4")));
        // Permission is granted by now, so a source with no tracks runs at once and is answered
        // with the "No tracks" error after the earlier success.
        convert("none");
        flush();
        assertEquals(List.of("target/out.mp4", "conversion: No tracks in none"), answers);
    }

    Object call(String method, Object... keysAndValues) {
        // Returns the first answer: null or a value on success, or a "code: message" string on
        // error.
        return Example.call(activity, method, keysAndValues);
    }

    Object state(String key) {
        // Reads one key from the map that the state call answers with.
        return ((Map) call("state")).get(key);
    }

    @Test
    public void openPlaysAndStateFollowsTheClock() {
        // Opening at 2000 ms and letting 3000 ms pass gives position 5000 of the 10000 ms clip,
        // with 640x360 taken from the video track.
        assertNull(call("open", "source", VIDEO, "title", "Clip", "position", 2000));
        idle(3000);
        assertEquals("{source=" + VIDEO + ", title=Clip, audio=false, position=5000, duration=10000, playing=true, ready=true, buffering=false, completed=false, volume=1.0, speed=1.0, loop=false, width=640, height=360, error=null}", call("state").toString());
        // At speed 2, 5000 ms of clock would move position 10000 ms, from 5000 to 15000, but it
        // stops at the 10000 duration and playback ends as completed.
        call("speed", "value", 2);
        idle(5000);
        assertEquals(10000L, state("position"));
        assertTrue((Boolean) state("completed") && !(Boolean) state("playing"));
        // play after completion starts again from 0.
        call("play");
        assertEquals(0L, state("position"));
        // While the clip is open, a second open with audio true leaves audio false; after stop the
        // same call sets it.
        call("open", "source", VIDEO, "audio", true);
        assertEquals(false, state("audio"));
        call("stop");
        call("open", "source", VIDEO, "audio", true);
        assertEquals(true, state("audio"));
    }

    @Test
    public void controlsChangeThePlayer() {
        call("open", "source", VIDEO);
        call("pause");
        // A negative seek lands at 0.
        call("seek", "value", -500);
        call("loop", "value", true);
        call("volume", "value", 0.5);
        assertEquals("[false, 0, true, 0.5]", "[" + state("playing") + ", " + state("position") + ", " + state("loop") + ", " + state("volume") + "]");
        // With loop on, 9000 plus 2000 ms of play passes the 10000 ms end and wraps to 1000.
        call("seek", "value", 9000);
        call("play");
        idle(2000);
        assertEquals(1000L, state("position"));
        call("stop");
        assertEquals("[null, false]", "[" + state("source") + ", " + state("ready") + "]");
    }

    String tracks() {
        // The string form of the list under the "tracks" key of the tracks answer.
        return ((Map) call("tracks")).get("tracks").toString();
    }

    @Test
    public void tracksAreListedAndSelected() {
        call("open", "source", VIDEO);
        // Only the two audio tracks are listed, as groups 1 and 2; the untagged one is labelled
        // Track 1 and the one with language fr is labelled fr.
        assertEquals("[{group=1, index=0, type=audio, label=Track 1, selected=true}, {group=2, index=0, type=audio, label=fr, selected=false}]", tracks());
        // A source other than the open one is refused with the media-changed message.
        assertEquals("playback: Media changed. Reopen track settings.", call("selectTrack", "source", "other", "group", 2, "index", 0));
        // Without a type even a listed track is unavailable; index 1 is past the single track in
        // group 2.
        assertEquals("playback: Track unavailable", call("selectTrack", "source", VIDEO, "group", 1, "index", 0));
        assertEquals("playback: Track unavailable", call("selectTrack", "source", VIDEO, "type", "audio", "group", 2, "index", 1));
        assertNull(call("selectTrack", "source", VIDEO, "type", "audio", "group", 2, "index", 0));
        assertTrue(tracks().matches(".*selected=false.*selected=true}]"));
        // Group -2 clears the audio selection, leaving no track selected.
        call("selectTrack", "source", VIDEO, "type", "audio", "group", -2);
        assertTrue(!tracks().contains("selected=true"));
        // Clearing only bit 29 of the available commands makes selectTrack answer "Track selection
        // unavailable".
        session.playerCommands = new PlayerCommands(~(1L << 29));
        assertEquals("playback: Track selection unavailable", call("selectTrack", "source", VIDEO, "type", "audio"));
    }

    @Test
    public void failuresAreAnswered() {
        // seek with no value is answered with a playback error instead of throwing.
        assertTrue(((String) call("seek")).startsWith("playback: "));
        assertEquals("not implemented", call("shuffle"));
        // A missing file is not an error answer: open succeeds with null, and the failure appears
        // in state as error text with ready false.
        assertNull(call("open", "source", "/sdcard/missing.mp4"));
        assertEquals("Cannot read file:///sdcard/missing.mp4", state("error"));
        assertEquals(false, state("ready"));
    }

    @Test
    public void playerViewGetsTheControllerUnlessDisposed() throws Exception {
        PlayerViewFactory view = new PlayerViewFactory(activity, activity.playerHolder);
        // The view gets the very controller that the holder's future resolves to.
        assertEquals(((ControllerFuture) activity.playerHolder.controllerFuture).get(), view.view.player);
        ControllerFuture pending = new ControllerFuture(activity);
        // A factory disposed before its future connects must not attach the controller that
        // arrives later.
        PlayerViewFactory disposed = new PlayerViewFactory(activity, new PlayerBridge(pending));
        disposed.dispose();
        pending.onServiceConnected(null, session);
        assertNull(disposed.view.player);
    }

    @Test
    public void customCommandsReachTheSessionWhenOfferedOrPermitted() throws Exception {
        PlayerController controller = (PlayerController) ((ControllerFuture) activity.playerHolder.controllerFuture).get();
        // Only "offered" is among the session's available commands.
        session.commands = new CommandSet(new ArrayFixedList(new ControllerCommand("offered", Bundle.EMPTY)));
        // An action that is not offered is dropped, so no command reaches the session callback.
        new MediaTask(activity.playerHolder, controller, "unknown", Bundle.EMPTY).run();
        assertNull(session.callback.lastCommand);
        new MediaTask(activity.playerHolder, controller, "offered", Bundle.EMPTY).run();
        assertEquals("offered", ((ControllerCommand) session.callback.lastCommand).customAction);
        controller.release();
        // After release, even an action with the media3 session prefix is not delivered:
        // lastCommand stays "offered", and the failure is logged under PlaybackPlugin with result
        // -100.
        new MediaTask(activity.playerHolder, controller, "androidx.media3.session.x", Bundle.EMPTY).run();
        assertEquals("offered", ((ControllerCommand) session.callback.lastCommand).customAction);
        assertTrue(ShadowLog.getLogsForTag("PlaybackPlugin").get(0).msg.endsWith("failed with result -100"));
    }

    @Test
    public void mediaButtonsToggleThroughEitherPath() {
        call("open", "source", VIDEO);
        MediaButtonHandler buttons = new MediaButtonHandler(session);
        KeyEvent playPause = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        // pendingTask is set before each run, and each run is expected to clear it.
        buttons.pendingTask = "pending";
        // Kind 7 with the play/pause key from this app's own package toggles playing to paused.
        new MediaTask(buttons, new ControllerInfoHolder(new RemoteUser(activity.getPackageName())), playPause, 7).run();
        assertEquals("[false, null]", "[" + state("playing") + ", " + buttons.pendingTask + "]");
        buttons.pendingTask = "pending";
        // The same key from another package toggles back to playing, so both callers reach the
        // same toggle.
        new MediaTask(buttons, new ControllerInfoHolder(new RemoteUser("com.other")), playPause, 7).run();
        assertEquals("[true, null]", "[" + state("playing") + ", " + buttons.pendingTask + "]");
    }

    @Test
    public void sessionTasksRunOnTheSessionThreadUntilReleased() throws Exception {
        int[] runs = {0};
        SessionTask task = () -> runs[0]++;
        // Run on the test thread, which is the main looper's thread here, the task runs at once.
        new MediaTask(session, null, task, 8).run();
        // From another thread the task is only posted, so the count stays at 1 until the main
        // looper idles.
        Thread other = new Thread(new MediaTask(session, null, task, 8));
        other.start();
        other.join();
        assertEquals(1, runs[0]);
        idle(0);
        assertEquals(2, runs[0]);
        session.release();
        // After release, a task is dropped even when run on the session thread.
        new MediaTask(session, null, task, 8).run();
        assertEquals(2, runs[0]);
    }
}
