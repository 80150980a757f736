package com.dortevio.rplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import unnamed.ArrayFixedList;
import unnamed.CommandSet;
import unnamed.ControllerCommand;
import unnamed.ControllerFuture;
import unnamed.ControllerInfoHolder;
import unnamed.MediaButtonHandler;
import unnamed.MediaTask;
import unnamed.PlayerBridge;
import unnamed.PlayerCommands;
import unnamed.PlayerController;
import unnamed.PlayerViewFactory;
import unnamed.RemoteUser;
import unnamed.SessionImpl;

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

    Map state() {
        return (Map) Example.call(activity, "state");
    }

    @Test
    public void openPlaysAndStateFollowsTheClock() {
        assertNull(Example.call(activity, "open", "source", Example.VIDEO, "title", "Clip", "position", 2000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Map state = state();
        assertEquals(Example.VIDEO, state.get("source"));
        assertEquals("Clip", state.get("title"));
        assertEquals(false, state.get("audio"));
        assertEquals(5000L, state.get("position"));
        assertEquals(10000L, state.get("duration"));
        assertTrue((Boolean) state.get("playing") && (Boolean) state.get("ready"));
        assertEquals(640, state.get("width"));
        Example.call(activity, "speed", "value", 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        state = state();
        assertEquals(10000L, state.get("position"));
        assertTrue((Boolean) state.get("completed") && !(Boolean) state.get("playing"));
        Example.call(activity, "play");
        assertEquals(0L, state().get("position"));
        Example.call(activity, "open", "source", Example.VIDEO, "audio", true);
        assertEquals(false, state().get("audio"));
        Example.call(activity, "stop");
        Example.call(activity, "open", "source", Example.VIDEO, "audio", true);
        assertEquals(true, state().get("audio"));
    }

    @Test
    public void controlsChangeThePlayer() {
        Example.call(activity, "open", "source", Example.VIDEO);
        Example.call(activity, "pause");
        Example.call(activity, "seek", "value", -500);
        Example.call(activity, "loop", "value", true);
        Example.call(activity, "volume", "value", 0.5);
        Map state = state();
        assertEquals(false, state.get("playing"));
        assertEquals(0L, state.get("position"));
        assertEquals(true, state.get("loop"));
        assertEquals(0.5, state.get("volume"));
        Example.call(activity, "seek", "value", 9000);
        Example.call(activity, "play");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1000L, state().get("position"));
        Example.call(activity, "stop");
        state = state();
        assertNull(state.get("source"));
        assertEquals(false, state.get("ready"));
    }

    @Test
    public void tracksAreListedAndSelected() {
        Example.call(activity, "open", "source", Example.VIDEO);
        List tracks = (List) ((Map) Example.call(activity, "tracks")).get("tracks");
        assertEquals(2, tracks.size());
        assertEquals("{group=1, index=0, type=audio, label=Track 1, selected=true}", tracks.get(0).toString());
        assertEquals("{group=2, index=0, type=audio, label=fr, selected=false}", tracks.get(1).toString());
        assertEquals("playback: Media changed. Reopen track settings.", Example.call(activity, "selectTrack", "source", "other", "group", 2, "index", 0));
        assertEquals("playback: Track unavailable", Example.call(activity, "selectTrack", "source", Example.VIDEO, "group", 0, "index", 0));
        assertEquals("playback: Track unavailable", Example.call(activity, "selectTrack", "source", Example.VIDEO, "type", "audio", "group", 2, "index", 1));
        assertNull(Example.call(activity, "selectTrack", "source", Example.VIDEO, "type", "audio", "group", 2, "index", 0));
        tracks = (List) ((Map) Example.call(activity, "tracks")).get("tracks");
        assertEquals("[false, true]", "[" + ((Map) tracks.get(0)).get("selected") + ", " + ((Map) tracks.get(1)).get("selected") + "]");
        Example.call(activity, "selectTrack", "source", Example.VIDEO, "type", "audio", "group", -2);
        assertTrue(((List) ((Map) Example.call(activity, "tracks")).get("tracks")).stream().noneMatch(t -> (Boolean) ((Map) t).get("selected")));
        session.playerCommands = new PlayerCommands(~(1L << 29));
        assertEquals("playback: Track selection unavailable", Example.call(activity, "selectTrack", "source", Example.VIDEO, "type", "audio"));
    }

    @Test
    public void failuresAreAnswered() {
        assertTrue(((String) Example.call(activity, "seek")).startsWith("playback: "));
        assertEquals("not implemented", Example.call(activity, "shuffle"));
        assertNull(Example.call(activity, "open", "source", "/sdcard/missing.mp4"));
        Map state = state();
        assertEquals("Cannot read file:///sdcard/missing.mp4", state.get("error"));
        assertEquals(false, state.get("ready"));
    }

    @Test
    public void playerViewGetsTheControllerUnlessDisposed() throws Exception {
        PlayerViewFactory view = new PlayerViewFactory(activity, activity.playerHolder);
        assertEquals(((ControllerFuture) activity.playerHolder.controllerFuture).get(), view.view.player);
        ControllerFuture pending = new ControllerFuture(activity);
        PlayerViewFactory disposed = new PlayerViewFactory(activity, new PlayerBridge(pending));
        disposed.dispose();
        pending.onServiceConnected(null, session);
        shadowOf(Looper.getMainLooper()).idle();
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
        new MediaTask(activity.playerHolder, controller, "androidx.media3.session.command", Bundle.EMPTY).run();
        assertEquals("offered", ((ControllerCommand) session.callback.lastCommand).customAction);
        assertTrue(ShadowLog.getLogsForTag("PlaybackPlugin").get(0).msg.endsWith("failed with result -100"));
    }

    @Test
    public void mediaButtonsToggleThroughEitherPath() {
        Example.call(activity, "open", "source", Example.VIDEO);
        MediaButtonHandler buttons = new MediaButtonHandler(session);
        KeyEvent playPause = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        buttons.pendingTask = "pending";
        new MediaTask(buttons, new ControllerInfoHolder(new RemoteUser(activity.getPackageName())), playPause, 7).run();
        assertEquals(false, state().get("playing"));
        assertNull(buttons.pendingTask);
        buttons.pendingTask = "pending";
        new MediaTask(buttons, new ControllerInfoHolder(new RemoteUser("com.other")), playPause, 7).run();
        assertEquals(true, state().get("playing"));
        assertNull(buttons.pendingTask);
    }

    @Test
    public void sessionTasksRunOnTheSessionThreadUntilReleased() throws Exception {
        int[] runs = {0};
        new MediaTask(session, null, (unnamed.SessionTask) () -> runs[0]++, 8).run();
        assertEquals(1, runs[0]);
        Thread other = new Thread(new MediaTask(session, null, (unnamed.SessionTask) () -> runs[0]++, 8));
        other.start();
        other.join();
        assertEquals(1, runs[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, runs[0]);
        session.release();
        new MediaTask(session, null, (unnamed.SessionTask) () -> runs[0]++, 8).run();
        assertEquals(2, runs[0]);
    }
}
