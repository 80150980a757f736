package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.*;
import android.provider.FontsContract.FontFamilyResult;
import android.util.Pair;
import android.view.SurfaceView;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MediaTaskKindsTest {
    static void run(Object first, Object second, Object third, int kind) {
        new MediaTask(first, second, third, kind).run();
    }

    @Test
    public void audioRelease() {
        ExecutorService executor = PlaybackAudioSink.releaseExecutor = Executors.newSingleThreadExecutor();
        PlaybackAudioSink.pendingReleaseCount = 1;
        AudioTrack track = new AudioTrack.Builder().build();
        ReleaseCallback callback = new ReleaseCallback();
        run(track, new Handler(Looper.getMainLooper()), callback, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
        assertTrue(callback.released && executor.isShutdown() && PlaybackAudioSink.releaseExecutor == null);
    }

    @Test
    public void listeners() {
        PlaybackEventListener events = new PlaybackEventListener();
        PeriodId id = new PeriodId("a");
        Exception error = new Exception();
        LoadData data = new LoadData();
        run(new PeriodEventContext(1, id), events, error, 1);
        run(new PeriodEventContext(2, id), events, data, 2);
        assertTrue(events.error == error && events.loadData == data && events.windowIndex == 2 && events.periodId == id);
        ForwardingEventListener forwarder = new ForwardingEventListener(new CompositeSource(events));
        run(forwarder, Pair.create(3, id), new LoadData(), 9);
        assertTrue(events.loadData != data && events.windowIndex == 3);
        run(forwarder, Pair.create(4, id), new Exception(), 10);
        assertTrue(events.error != error && events.windowIndex == 4);

        ImageListener images = new ImageListener();
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        TrackFormat format = new TrackFormat("image/png", null, null);
        run(new ImageDispatcher(images), bitmap, format, 4);
        assertTrue(images.bitmap == bitmap && images.format == format);
    }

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
        LoadCallback callback = new LoadCallback();
        ExecutorService executor = Executors.newFixedThreadPool(1);
        run(new EmojiLoadTask(context), callback, executor, 3);
        assertEquals("EmojiCompat font provider not available on this device.", callback.error.getMessage());
        assertTrue(executor.isShutdown());

        ProviderInfo provider = new ProviderInfo();
        provider.authority = provider.packageName = "emoji.fonts";
        provider.name = FontProvider.class.getName();
        PackageInfo info = new PackageInfo();
        info.packageName = provider.packageName;
        info.applicationInfo = provider.applicationInfo = new ApplicationInfo();
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        info.signatures = new Signature[] {new Signature("0102")};
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        packages.installPackage(info);
        packages.addOrUpdateProvider(provider);
        packages.addIntentFilterForProvider(provider.getComponentName(), new IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"));
        run(new EmojiLoadTask(context), callback, executor = Executors.newFixedThreadPool(1), 3);
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(FontFamilyResult.STATUS_OK, ((FontFamilyResult) callback.result).getStatusCode());
    }

    @Test
    public void periodQueue() {
        FixedList timeline = new ArrayFixedList(new TimelinePeriod("a"), new TimelinePeriod("b"));
        PlaybackAnalytics analytics = new PlaybackAnalytics(() -> timeline);
        PeriodQueueTracker tracker = analytics.periodQueueTracker;
        QueueUpdater updater = new QueueUpdater(analytics);
        PeriodId a = new PeriodId("a");
        PeriodId b = new PeriodId("b");
        run(updater, new FixedListBuilder().add(a).add(new PeriodId("c")), b, 6);
        assertArrayEquals(new Object[] {a}, ((FixedList) tracker.periodQueue).elements);
        assertTrue(tracker.playingPeriod == a && tracker.readingPeriod == b && tracker.currentPlayerPeriod == null);
        run(updater, new FixedListBuilder(), null, 6);
        assertTrue(tracker.playingPeriod == a && tracker.readingPeriod == b && tracker.currentPlayerPeriod == a);
        run(updater, new FixedListBuilder().add(b), b, 6);
        assertTrue(tracker.playingPeriod == b && tracker.currentPlayerPeriod == a);
    }

    @Test
    public void frameBinding() {
        FrameProducer producer = new FrameProducer();
        FrameConsumer consumer = new FrameConsumer();
        FrameSpec spec = new FrameSpec();
        assertThrows(NullPointerException.class, () -> run(producer, consumer, spec, 13));
        producer.target = new Object();
        run(producer, consumer, spec, 13);
        FrameBinding frame = consumer.frames.get(0);
        assertTrue(consumer.frames.size() == 1 && frame.spec == spec && frame.target == producer.target);
    }

    @Test
    public void surfaceSync() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SurfaceView view = new SurfaceView(activity);
        SurfaceSyncHelper helper = new SurfaceSyncHelper();
        run(helper, view, new SurfaceUpdateTask(view), 14);
        assertNull(helper.syncGroup);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.isLayoutRequested());
        run(helper, view, new SurfaceUpdateTask(view), 14);
        assertTrue(helper.syncGroup != null && view.isLayoutRequested());
    }

    @Test
    public void selection() {
        SelectionState state = new SelectionState();
        SelectionView view = state.view = new SelectionView(new SelectionAdapter(state));
        SelectionListener listener = new SelectionListener(new SelectionOwner(state));
        run(listener, "k1", new SelectableItem(2, null), 15);
        assertTrue(state.selectedKey.equals("k1") && view.shown.size() == 0);
        ItemValue value = new ItemValue();
        run(listener, "k2", new SelectableItem(2, value), 15);
        assertTrue(state.selectedKey.equals("k2") && view.shown.get(2) == value && !view.dirty);
    }
}
