/*
 * Static fields shared process-wide: a lock, a count starting at zero, an executor starting null.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class PlaybackAudioSink {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;
}
