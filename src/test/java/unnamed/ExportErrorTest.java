package unnamed;

import static org.junit.Assert.*;

import android.media.metrics.*;
import android.os.*;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExportErrorTest {
    final Exporter exporter = new Exporter(new Handler(Looper.getMainLooper()), Executors.newSingleThreadExecutor());
    final List<Object> events = new ArrayList<>();

    void fail(int code) {
        exporter.listeners.add(events::add);
        new MediaTask(new ExportErrorTask(new TransformerRef(exporter), new EncoderNames()), new FixedListBuilder(), new ExportError(new Exception(), code), 16).run();
    }

    @Test
    public void errorReachesListenersAndMetrics() {
        exporter.metricsCollector = new EditingMetrics(new MediaMetricsManager((IMediaMetricsManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {IMediaMetricsManager.class}, (p, m, a) -> m.getName().startsWith("reportEd") && events.add(a[1]) ? null : null), 0));
        exporter.state = 2;
        exporter.activeExport = new CompletableFuture<>();
        exporter.percent = 40;
        fail(2000);
        ErrorEvent error = (ErrorEvent) events.get(0);
        EditingEndedEvent ended = (EditingEndedEvent) events.get(1);
        assertSame(error.error, error.summary.exportException);
        assertEquals(0, exporter.state);
        assertNull(exporter.activeExport);
        assertEquals(List.of(3, 40f, 2), List.of(ended.getErrorCode(), ended.getFinalProgressPercent(), events.size()));
    }

    @Test
    public void appendErrorInTrimStateRestarts() {
        exporter.composition = new ExportComposition("a");
        exporter.outputPath = "target/a.mp4";
        exporter.state = 5;
        fail(7003);
        assertTrue(events.isEmpty());
        assertEquals(6, exporter.resultBuilder.optimizationResult);
        assertNotNull(exporter.activeExport);
    }
}
