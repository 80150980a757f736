/*
 * Copies each track of the source into the output container sample by sample on the given
 * executor, without re-encoding. The worker updates percent after each track, releases the
 * extractor and muxer, then posts one ending runnable to the Handler: on success it appends the
 * processed inputs, resets state, clears activeExport and sends the result to listeners; on
 * failure a MediaTask carrying an ExportError takes its place.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaMuxer;
import android.os.Handler;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

// Stands for a transcoder: copies the source's tracks to the output. States: 0 whole input, 5 and
// 6 trim-optimized parts.
public final class Exporter {
    public final ExportListeners listeners = new ExportListeners();
    public final ResultBuilder resultBuilder = new ResultBuilder();
    public final Object exportListener; // the app thread's Handler
    public final Object executor;
    public Object muxerFactory; // none: MediaMuxer
    public ExportComposition composition;
    public String outputPath;
    public Object pendingInput; // a trim-optimized export's remux output: none here
    public Object activeExport; // the running export's Future
    public EditingMetrics metricsCollector; // null: off
    public int state;
    /**
     * Volatile because the worker writes it while getProgress reads it on another thread.
     */
    public volatile int percent;

    public Exporter(Handler handler, Object executor) {
        exportListener = handler;
        this.executor = executor;
    }

    public void start(ExportComposition composition, String outputPath) {
        this.composition = composition;
        this.outputPath = outputPath;
        // A zero offset keeps the source's sample times unchanged.
        startExport(composition, new MuxerHolder(outputPath, muxerFactory, exportListener, 0, null), exportListener, 0L);
    }

    public void startExport(ExportComposition composition, MuxerHolder output, Object listener, long offsetUs) {
        FixedListBuilder inputs = new FixedListBuilder();
        // Reset so a progress read before the first track finishes reports 0.
        percent = 0;
        activeExport = ((ExecutorService) executor).submit(() -> {
            // Success ending; it runs on the Handler's thread because it is posted, not on the
            // worker.
            Runnable end = () -> {
                ((FixedListBuilder) resultBuilder.inputs).addAll(inputs.build());
                state = 0;
                activeExport = null;
                listeners.sendEvent(-1, resultBuilder.build());
            };
            MediaExtractor extractor = new MediaExtractor();
            MediaMuxer muxer = null;
            try {
                extractor.setDataSource(composition.source);
                int count = extractor.getTrackCount();
                // A file with no tracks fails as an IOException, so it gets code 2000.
                if (count == 0) {
                    throw new IOException("No tracks in " + composition.source);
                }
                inputs.add(composition.source);
                muxer = new MediaMuxer(output.path, output.format);
                for (int i = 0; i < count; i++) {
                    // Tracks are added in extractor order, so muxer track i is extractor track i,
                    // which writeSampleData relies on.
                    muxer.addTrack(extractor.getTrackFormat(i));
                }
                // The muxer must be started after all tracks are added and before any sample is
                // written.
                muxer.start();
                // 1 << 22 is 4,194,304 bytes; each sample is read whole into this buffer.
                ByteBuffer buffer = ByteBuffer.allocate(1 << 22);
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                for (int i = 0; i < count; i++) {
                    // Only track i is selected, so samples are read track by track; readSampleData
                    // returns a negative size at the track's end.
                    extractor.selectTrack(i);
                    // An interrupt (abort) stops the copy.
                    while (!Thread.interrupted() && (info.size = extractor.readSampleData(buffer.clear(), 0)) >= 0) {
                        info.presentationTimeUs = extractor.getSampleTime() + offsetUs;
                        info.flags = extractor.getSampleFlags();
                        muxer.writeSampleData(i, buffer, info);
                        extractor.advance();
                    }
                    extractor.unselectTrack(i);
                    // Integer division: with 3 tracks percent goes 33, 66, 100.
                    percent = (i + 1) * 100 / count;
                }
                muxer.stop();
            } catch (Exception e) {
                // IOException maps to 2000 and any other exception to 7001, the two keys
                // EditingMetrics.ERROR_CODES translates.
                end = new MediaTask(new ExportErrorTask(new TransformerRef(this), new EncoderNames()), inputs, new ExportError(e, e instanceof IOException ? 2000 : 7001), 16);
            }
            // Released on both the success and failure paths before the ending is posted.
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
            ((Handler) listener).post(end);
        });
    }

    public boolean isTrimOptimizing() {
        return state == 5 || state == 6;
    }

    public boolean isMetricsEnabled() {
        return metricsCollector != null;
    }

    // 2: available; 0: not started.
    public int getProgress(ProgressValue progress) {
        progress.percent = percent;
        // activeExport is null before start and after the success ending clears it.
        return activeExport == null ? 0 : 2;
    }

    /**
     * cancel(true) interrupts the worker, whose copy loop polls Thread.interrupted before each
     * sample.
     */
    public void releaseResources() {
        ((Future) activeExport).cancel(true);
    }
}
