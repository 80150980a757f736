package com.dortevio.rplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;
import android.os.Looper;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ExecutorService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class ConversionTest {
    final Example.Answers answers = new Example.Answers();
    final String out = "target/out.mp4";
    MainActivity activity;

    void convert(String source) {
        activity.convert(new ConversionRequest(source, out, answers));
    }

    void flush() throws Exception {
        activity.executor.submit(() -> {}).get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ExecutorService) activity.executorHolder.executorService).submit(() -> {}).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void convertsOnceStorageIsAllowed() throws Exception {
        activity = Example.start().get();
        MediaFormat format = MediaFormat.createAudioFormat("audio/raw", 8000, 1);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("in"), format, new byte[] {1, 2});
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("in"), format, new byte[] {3});
        convert("in");
        assertEquals("in", activity.pendingRequest.source);
        assertEquals(420, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).grantPermissions(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        activity.onRequestPermissionsResult(420, null, null);
        flush();
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(Path.of(out)));
        convert("none");
        flush();
        assertEquals(List.of(out, "conversion: No tracks in none"), answers);
    }
}
