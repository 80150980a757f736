package com.dortevio.rplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import unnamed.ChannelCall;
import unnamed.ChannelResult;

// Runs the app once, doing the host's part and the UI's part (not a test: surefire's default run
// leaves it out). The tests start the app through it too.
@RunWith(RobolectricTestRunner.class)
public class Example {
    public static final String VIDEO = "/sdcard/Movies/clip.mp4";
    public static ServiceController<PlaybackService> service;

    // The host: creates the service, hands its binder to the activity's bind, creates the activity.
    public static ActivityController<MainActivity> start() {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(PlaybackService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaybackService.class), service.get().onBind(null));
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // The device's media file: a video track and two audio tracks of 10 s.
    public static void addVideo() {
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(new File(VIDEO)));
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", 640, 360);
        video.setLong(MediaFormat.KEY_DURATION, 10_000_000L);
        ShadowMediaExtractor.addTrack(source, video, new byte[0]);
        ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), new byte[0]);
        MediaFormat french = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
        french.setString(MediaFormat.KEY_LANGUAGE, "fr");
        ShadowMediaExtractor.addTrack(source, french, new byte[0]);
    }

    // The UI's answers: a value, "code: message" or "not implemented".
    public static final class Answers extends ArrayList implements ChannelResult {
        public void success(Object result) {
            add(result);
        }

        public void error(String code, String message, Object details) {
            add(code + ": " + message);
        }

        public void notImplemented() {
            add("not implemented");
        }
    }

    // The UI: one call on the player channel, and its answer.
    public static Object call(MainActivity activity, String method, Object... keysAndValues) {
        HashMap arguments = new HashMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        Answers answers = new Answers();
        activity.playerHolder.onMethodCall(new ChannelCall(method, arguments), answers);
        shadowOf(Looper.getMainLooper()).idle();
        return answers.get(0);
    }

    @Test
    public void run() {
        addVideo();
        ActivityController<MainActivity> activity = start();
        MainActivity app = activity.get();
        System.out.println("open: " + call(app, "open", "source", VIDEO, "title", "Clip"));
        System.out.println("play: " + call(app, "play"));
        System.out.println("tracks: " + call(app, "tracks"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        System.out.println("state: " + call(app, "state"));
        activity.destroy();
        service.destroy();
    }
}
