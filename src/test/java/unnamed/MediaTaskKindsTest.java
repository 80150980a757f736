/*
 * Robolectric tests that build a MediaTask from three objects and a kind number and run it, then
 * check afterward the objects it was given. Covered kinds include audio track release, event and
 * image listener dispatch, emoji font loading, period queue updates, frame binding, surface sync,
 * item selection, export errors and future chaining. The exporter and events fields are fresh for
 * each test method, since JUnit builds a new instance per test, and fail wires events in as an
 * exporter listener before running an export error. One test walks ArrayFixedList and
 * IndexedIterator over a list, an array and a ViewGroup.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.media.metrics.*;
import android.net.Uri;
import android.os.*;
import android.provider.FontsContract.FontFamilyResult;
import android.util.Pair;
import android.view.*;
import android.widget.FrameLayout;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MediaTaskKindsTest {
    static void run(Object first, Object second, Object third, int kind) {
        // Passes the three objects in order with the kind and runs the task on the calling thread.
        new MediaTask(first, second, third, kind).run();
    }

    @Test
    public void audioRelease() {
        // A single-thread executor is installed as the shared release executor with one pending
        // release; the test expects the executor shut down and the field cleared afterward.
        ExecutorService ex = PlaybackAudioSink.releaseExecutor = Executors.newSingleThreadExecutor();
        PlaybackAudioSink.pendingReleaseCount = 1;
        AudioTrack track = new AudioTrack.Builder().build();
        ReleaseCallback cb = new ReleaseCallback();
        run(track, new Handler(Looper.getMainLooper()), cb, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
        assertTrue(cb.released && ex.isShutdown() && PlaybackAudioSink.releaseExecutor == null);
    }

    @Test
    public void listeners() {
        PlaybackEventListener events = new PlaybackEventListener();
        PeriodId id = new PeriodId("a");
        Exception error = new Exception();
        LoadData data = new LoadData();
        // Kinds 1 and 2 hand the listener an error or load data, plus the window index and period
        // id from the context; the later call's index 2 is what remains.
        run(new PeriodEventContext(1, id), events, error, 1);
        run(new PeriodEventContext(2, id), events, data, 2);
        assertTrue(events.error == error && events.loadData == data && events.windowIndex == 2 && events.periodId == id);
        ForwardingEventListener forwarder = new ForwardingEventListener(new CompositeSource(events));
        // Through the forwarder, kinds 9 and 10 take the window index and period from a Pair and
        // reach the same listener through CompositeSource, replacing the earlier load data and
        // error.
        run(forwarder, Pair.create(3, id), new LoadData(), 9);
        assertTrue(events.loadData != data && events.windowIndex == 3);
        run(forwarder, Pair.create(4, id), new Exception(), 10);
        assertTrue(events.error != error && events.windowIndex == 4);
        ImageListener images = new ImageListener();
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        TrackFormat format = new TrackFormat(null, null);
        // Kind 4 hands the bitmap and its format to the image listener.
        run(new ImageDispatcher(images), bitmap, format, 4);
        assertTrue(images.bitmap == bitmap && images.format == format);
    }

    /**
     * Provider with no content, where every query answers null; it only needs to exist so it can
     * be found by its authority.
     */
    public static class FontProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void emojiFontLoad() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LoadCallback cb = new LoadCallback();
        ExecutorService ex = Executors.newFixedThreadPool(1);
        // With no emoji font provider installed, kind 3 fails the callback with the unavailable
        // message and shuts down the executor it was given.
        run(new EmojiLoadTask(context), cb, ex, 3);
        assertEquals("EmojiCompat font provider not available on this device.", cb.error.getMessage());
        assertTrue(ex.isShutdown());
        // Registers FontProvider for a signed system package with the LOAD_EMOJI_FONT intent
        // filter, so a provider can now be found.
        ProviderInfo p = new ProviderInfo();
        p.authority = p.packageName = "emoji.fonts";
        p.name = FontProvider.class.getName();
        PackageInfo info = new PackageInfo();
        info.packageName = p.packageName;
        info.applicationInfo = p.applicationInfo = new ApplicationInfo();
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        info.signatures = new Signature[] {new Signature("0102")};
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        pm.installPackage(info);
        pm.addOrUpdateProvider(p);
        pm.addIntentFilterForProvider(p.getComponentName(), new IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"));
        // The load now runs on the executor; awaitTermination passing shows the executor is shut
        // down once done, and the result carries STATUS_OK.
        run(new EmojiLoadTask(context), cb, ex = Executors.newFixedThreadPool(1), 3);
        assertTrue(ex.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(FontFamilyResult.STATUS_OK, ((FontFamilyResult) cb.result).getStatusCode());
    }

    @Test
    public void periodQueue() {
        // The timeline holds periods a and b only.
        FixedList tl = new ArrayFixedList(new TimelinePeriod("a"), new TimelinePeriod("b"));
        PlaybackAnalytics an = new PlaybackAnalytics(() -> tl);
        PeriodQueueTracker t = an.periodQueueTracker;
        QueueUpdater u = new QueueUpdater(an);
        PeriodId a = new PeriodId("a");
        PeriodId b = new PeriodId("b");
        // Kind 6 with queue a, c and reading period b keeps only a, while c, absent from the
        // timeline, is not kept; no current player period is set yet.
        run(u, new FixedListBuilder().add(a).add(new PeriodId("c")), b, 6);
        assertArrayEquals(new Object[] {a}, ((FixedList) t.periodQueue).elements);
        assertTrue(t.playingPeriod == a && t.readingPeriod == b && t.currentPlayerPeriod == null);
        // An empty queue with no reading period keeps the playing and reading periods and sets the
        // current player period to a.
        run(u, new FixedListBuilder(), null, 6);
        assertTrue(t.playingPeriod == a && t.readingPeriod == b && t.currentPlayerPeriod == a);
        // Queue b makes b the playing period while the current player period stays a.
        run(u, new FixedListBuilder().add(b), b, 6);
        assertTrue(t.playingPeriod == b && t.currentPlayerPeriod == a);
    }

    @Test
    public void frameBinding() {
        FrameProducer fp = new FrameProducer();
        FrameConsumer c = new FrameConsumer();
        FrameSpec spec = new FrameSpec();
        // Kind 13 needs a producer target: with none it throws NullPointerException.
        assertThrows(NullPointerException.class, () -> run(fp, c, spec, 13));
        fp.target = new Object();
        // With a target set, exactly one FrameBinding is recorded, carrying the spec and that
        // target.
        run(fp, c, spec, 13);
        FrameBinding frame = c.frames.get(0);
        assertTrue(c.frames.size() == 1 && frame.spec == spec && frame.target == fp.target);
    }

    @Test
    public void surfaceSync() {
        Activity act = Robolectric.setupActivity(Activity.class);
        SurfaceView view = new SurfaceView(act);
        SurfaceSyncHelper h = new SurfaceSyncHelper();
        // Not attached, no root: a null update task is never run.
        run(h, view, null, 14);
        assertNull(h.syncGroup);
        // Attaching and idling lays the view out, so no layout request is outstanding before the
        // run.
        act.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.isLayoutRequested());
        // With an update task on an attached view, kind 14 creates a sync group and requests a new
        // layout.
        run(h, view, new SurfaceUpdateTask(view), 14);
        assertTrue(h.syncGroup != null && view.isLayoutRequested());
    }

    @Test
    public void selection() {
        SelectionState state = new SelectionState();
        SelectionView view = state.view = new SelectionView(new SelectionAdapter(state));
        SelectionListener l = new SelectionListener(new SelectionOwner(state));
        // Kind 15 with an item that has no value records the selected key but shows nothing.
        run(l, "k1", new SelectableItem(2, null), 15);
        assertTrue(state.selectedKey.equals("k1") && view.shown.size() == 0);
        ItemValue value = new ItemValue();
        // With a value, the key changes, the value is shown at the item's position 2 and the view
        // is not left dirty.
        run(l, "k2", new SelectableItem(2, value), 15);
        assertTrue(state.selectedKey.equals("k2") && view.shown.get(2) == value && !view.dirty);
    }

    /**
     * Exporter posting to the main looper, with its own single-thread executor.
     */
    final Exporter exporter = new Exporter(new Handler(Looper.getMainLooper()), Executors.newSingleThreadExecutor());
    /**
     * Gets both the listener's error events and the metrics reports, in arrival order.
     */
    final List<Object> events = new ArrayList<>();

    void fail(int code) {
        // Adds events as a listener, then runs kind 16 with an ExportErrorTask for this exporter
        // and an ExportError carrying the given code.
        exporter.listeners.add(events::add);
        new MediaTask(new ExportErrorTask(new TransformerRef(exporter), new EncoderNames()), new FixedListBuilder(), new ExportError(new Exception(), code), 16).run();
    }

    @Test
    public void errorReachesListenersAndMetrics() {
        // The metrics binder is a proxy that records the second argument of each method whose name
        // starts with reportEd, and returns null for every call.
        exporter.metricsCollector = new EditingMetrics(new MediaMetricsManager((IMediaMetricsManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {IMediaMetricsManager.class}, (p, m, a) -> m.getName().startsWith("reportEd") && events.add(a[1]) ? null : null), 0));
        // Puts the exporter mid-export: state 2, an active future and progress 40.
        exporter.state = 2;
        exporter.activeExport = new CompletableFuture<>();
        exporter.percent = 40;
        fail(2000);
        // The listener's ErrorEvent arrives first, then the metrics' EditingEndedEvent, and
        // nothing else.
        ErrorEvent error = (ErrorEvent) events.get(0);
        EditingEndedEvent ended = (EditingEndedEvent) events.get(1);
        assertSame(error.error, error.summary.exportException);
        assertEquals(0, exporter.state);
        assertNull(exporter.activeExport);
        // Code 2000 reaches metrics as error code 3, with final progress 40.
        assertEquals(List.of(3, 40f, 2), List.of(ended.getErrorCode(), ended.getFinalProgressPercent(), events.size()));
    }

    @Test
    public void appendErrorInTrimStateRestarts() {
        exporter.composition = new ExportComposition("a");
        exporter.outputPath = "target/a.mp4";
        // In state 5, with a composition and output path set, code 7003 tells no listener, sets
        // optimizationResult to 6 and starts a new active export.
        exporter.state = 5;
        fail(7003);
        assertTrue(events.isEmpty());
        assertEquals(6, exporter.resultBuilder.optimizationResult);
        assertNotNull(exporter.activeExport);
    }

    @Test
    public void listsArraysAndViewsAreWalkedInOrder() {
        ArrayFixedList list = new ArrayFixedList("a", "b");
        assertEquals("[a, b]", list.toString());
        IndexedIterator items = list.elementIterator();
        // The list iterator throws NoSuchElementException past the end and refuses remove.
        items.next();
        items.next();
        assertThrows(NoSuchElementException.class, items::next);
        assertThrows(UnsupportedOperationException.class, items::remove);
        // Built with 1 over an array, the iterator yields its one element, then throws, and
        // refuses remove.
        IndexedIterator array = new IndexedIterator(1, new Object[] {"a"});
        assertEquals("a", array.next());
        assertThrows(NoSuchElementException.class, array::next);
        assertThrows(UnsupportedOperationException.class, array::remove);
        FrameLayout group = new FrameLayout(RuntimeEnvironment.getApplication());
        View second = new View(group.getContext());
        group.addView(new View(group.getContext()));
        group.addView(second);
        // Built with 2 over a ViewGroup, remove takes out the child just returned, so next yields
        // second and one child is left; past the end it throws IndexOutOfBoundsException instead.
        IndexedIterator views = new IndexedIterator(2, group);
        views.next();
        views.remove();
        assertSame(second, views.next());
        assertThrows(IndexOutOfBoundsException.class, views::next);
        assertEquals(1, group.getChildCount());
    }

    static Object transform(Object source, Object transform) throws Exception {
        // Runs kind 17 from source into a fresh future and returns its value or its failure cause;
        // a CancellationException is not caught and reaches the caller.
        SettableResultFuture target = new SettableResultFuture();
        new MediaTask(source, target, transform, 17).run();
        try {
            return target.get();
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }

    static SettableResultFuture source(Object value) {
        // Completed with value, or failed when value is a Throwable.
        SettableResultFuture source = new SettableResultFuture();
        if (value instanceof Throwable) {
            source.setException((Throwable) value);
        } else {
            source.set(value);
        }
        return source;
    }

    @Test
    public void transformFollowsTheSource() throws Exception {
        IllegalStateException cause = new IllegalStateException();
        // Source 2 through value * 10 gives 20.
        assertEquals(20, transform(source(2), (ResultTransform) value -> (Integer) value * 10));
        // A failed source passes its cause on without calling the null transform.
        assertSame(cause, transform(source(cause), null));
        // A transform that throws fails the target with that same exception.
        assertSame(cause, transform(source(2), (ResultTransform) value -> {
            throw cause;
        }));
        SettableResultFuture cancelled = new SettableResultFuture();
        cancelled.cancel(false);
        // A cancelled source leaves the target cancelled too, so get throws CancellationException.
        assertThrows(CancellationException.class, () -> transform(cancelled, null));
    }

    @Test
    public void taskRunsThenFutureCompletes() throws Exception {
        CommandResult result = new CommandResult(0);
        SettableResultFuture future = new SettableResultFuture();
        // Kind 18 runs the task before completing the future with result, so the task still sees
        // it not done.
        new MediaTask(future, (ResultTask) () -> assertFalse(future.isDone()), result, 18).run();
        assertSame(result, future.get());
        SettableResultFuture failing = new SettableResultFuture();
        // An exception from the task fails the future with that exception as the cause.
        new MediaTask(failing, (ResultTask) () -> {
            throw new IllegalStateException("task");
        }, result, 18).run();
        assertEquals("task", assertThrows(ExecutionException.class, failing::get).getCause().getMessage());
        SettableResultFuture cancelled = new SettableResultFuture();
        cancelled.cancel(false);
        // A cancelled future skips the task, which would fail the test if run, and keeps its
        // CancelledState.
        new MediaTask(cancelled, (ResultTask) org.junit.Assert::fail, result, 18).run();
        assertTrue(cancelled.value instanceof CancelledState);
    }
}
