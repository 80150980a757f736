package com.dortevio.rplayer;

import static com.dortevio.rplayer.Example.VIDEO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    MainActivity activity;
    SessionImpl session;

    @Before
    public void setUp() {
        Example.addVideo();
        activity = Example.start().get();
        session = Example.service.get().session.impl;
    }

    Object call(String method, Object... keysAndValues) {
        return Example.call(activity, method, keysAndValues);
    }

    Object state(String key) {
        return ((Map) call("state")).get(key);
    }

    void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void openPlaysAndStateFollowsTheClock() {
        assertNull(call("open", "source", VIDEO, "title", "Clip", "position", 2000));
        idle(3);
        assertEquals("{source=" + VIDEO + ", title=Clip, audio=false, position=5000, duration=10000, playing=true, ready=true, buffering=false, completed=false, volume=1.0, speed=1.0, loop=false, width=640, height=360, error=null}", call("state").toString());
        call("speed", "value", 2);
        idle(5);
        assertEquals(10000L, state("position"));
        assertTrue((Boolean) state("completed") && !(Boolean) state("playing"));
        call("play");
        assertEquals(0L, state("position"));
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
        call("seek", "value", -500);
        call("loop", "value", true);
        call("volume", "value", 0.5);
        assertEquals("[false, 0, true, 0.5]", "[" + state("playing") + ", " + state("position") + ", " + state("loop") + ", " + state("volume") + "]");
        call("seek", "value", 9000);
        call("play");
        idle(2);
        assertEquals(1000L, state("position"));
        call("stop");
        assertEquals("[null, false]", "[" + state("source") + ", " + state("ready") + "]");
    }

    String tracks() {
        return ((Map) call("tracks")).get("tracks").toString();
    }

    @Test
    public void tracksAreListedAndSelected() {
        call("open", "source", VIDEO);
        assertEquals("[{group=1, index=0, type=audio, label=Track 1, selected=true}, {group=2, index=0, type=audio, label=fr, selected=false}]", tracks());
        assertEquals("playback: Media changed. Reopen track settings.", call("selectTrack", "source", "other", "group", 2, "index", 0));
        assertEquals("playback: Track unavailable", call("selectTrack", "source", VIDEO, "group", 1, "index", 0));
        assertEquals("playback: Track unavailable", call("selectTrack", "source", VIDEO, "type", "audio", "group", 2, "index", 1));
        assertNull(call("selectTrack", "source", VIDEO, "type", "audio", "group", 2, "index", 0));
        assertTrue(tracks().matches(".*selected=false.*selected=true}]"));
        call("selectTrack", "source", VIDEO, "type", "audio", "group", -2);
        assertTrue(!tracks().contains("selected=true"));
        session.playerCommands = new PlayerCommands(~(1L << 29));
        assertEquals("playback: Track selection unavailable", call("selectTrack", "source", VIDEO, "type", "audio"));
    }

    @Test
    public void failuresAreAnswered() {
        assertTrue(((String) call("seek")).startsWith("playback: "));
        assertEquals("not implemented", call("shuffle"));
        assertNull(call("open", "source", "/sdcard/missing.mp4"));
        assertEquals("Cannot read file:///sdcard/missing.mp4", state("error"));
        assertEquals(false, state("ready"));
    }

    @Test
    public void playerViewGetsTheControllerUnlessDisposed() throws Exception {
        PlayerViewFactory view = new PlayerViewFactory(activity, activity.playerHolder);
        assertEquals(((ControllerFuture) activity.playerHolder.controllerFuture).get(), view.view.player);
        ControllerFuture pending = new ControllerFuture(activity);
        PlayerViewFactory disposed = new PlayerViewFactory(activity, new PlayerBridge(pending));
        disposed.dispose();
        pending.onServiceConnected(null, session);
        assertNull(disposed.view.player);
    }

    @Test
    public void customCommandsReachTheSessionWhenOfferedOrPermitted() throws Exception {
        PlayerController controller = (PlayerController) ((ControllerFuture) activity.playerHolder.controllerFuture).get();
        session.commands = new CommandSet(new ArrayFixedList(new ControllerCommand("offered", Bundle.EMPTY)));
        new MediaTask(activity.playerHolder, controller, "unknown", Bundle.EMPTY).run();
        assertNull(session.callback.lastCommand);
        new MediaTask(activity.playerHolder, controller, "offered", Bundle.EMPTY).run();
        assertEquals("offered", ((ControllerCommand) session.callback.lastCommand).customAction);
        controller.release();
        new MediaTask(activity.playerHolder, controller, "androidx.media3.session.x", Bundle.EMPTY).run();
        assertEquals("offered", ((ControllerCommand) session.callback.lastCommand).customAction);
        assertTrue(ShadowLog.getLogsForTag("PlaybackPlugin").get(0).msg.endsWith("failed with result -100"));
    }

    @Test
    public void mediaButtonsToggleThroughEitherPath() {
        call("open", "source", VIDEO);
        MediaButtonHandler buttons = new MediaButtonHandler(session);
        KeyEvent playPause = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        buttons.pendingTask = "pending";
        new MediaTask(buttons, new ControllerInfoHolder(new RemoteUser(activity.getPackageName())), playPause, 7).run();
        assertEquals("[false, null]", "[" + state("playing") + ", " + buttons.pendingTask + "]");
        buttons.pendingTask = "pending";
        new MediaTask(buttons, new ControllerInfoHolder(new RemoteUser("com.other")), playPause, 7).run();
        assertEquals("[true, null]", "[" + state("playing") + ", " + buttons.pendingTask + "]");
    }

    @Test
    public void sessionTasksRunOnTheSessionThreadUntilReleased() throws Exception {
        int[] runs = {0};
        SessionTask task = () -> runs[0]++;
        new MediaTask(session, null, task, 8).run();
        Thread other = new Thread(new MediaTask(session, null, task, 8));
        other.start();
        other.join();
        assertEquals(1, runs[0]);
        idle(0);
        assertEquals(2, runs[0]);
        session.release();
        new MediaTask(session, null, task, 8).run();
        assertEquals(2, runs[0]);
    }
}
