package unnamed;

import java.util.concurrent.ExecutorService;

public final class PlaybackAudioSink {
    // Guards the shared executor that releases audio tracks and the count of releases pending on it.
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;
}
