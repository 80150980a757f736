/*
 * Fills platform editing-ended metrics events for exports: ERROR_CODES turns the exporter's
 * numeric codes into platform codes, fillEvent records operation types from an export summary, and
 * the static helpers describe inputs as local files and the output as an MP4 container.
 */
package unnamed;

import static android.media.metrics.EditingEndedEvent.*;

import android.media.metrics.EditingEndedEvent;
import android.media.metrics.MediaItemInfo;
import android.media.metrics.MediaMetricsManager;
import android.util.SparseIntArray;
import java.util.ArrayList;

public final class EditingMetrics {
    // The exporter's I/O and muxing errors.
    public static final SparseIntArray ERROR_CODES = new SparseIntArray();

    static {
        ERROR_CODES.put(2000, ERROR_CODE_IO_UNSPECIFIED);
        ERROR_CODES.put(7001, ERROR_CODE_MUXING_FAILED);
    }

    public final MetricsReporter reporter;

    public EditingMetrics(MediaMetricsManager manager) {
        // Each instance reports through its own new editing session.
        reporter = new MetricsReporter(manager.createEditingSession());
    }

    public EditingEndedEvent.Builder newEndedEventBuilder(int finalState) {
        return new EditingEndedEvent.Builder(finalState);
    }

    public void fillEvent(EditingEndedEvent.Builder builder, ExportSummary summary, boolean trimOptimizing) {
        // No video encoder name means transmux, otherwise transcode; for example a summary with a
        // null name adds only transmux, unless trim-optimizing also adds edit.
        builder.addOperationType(summary.videoEncoderName == null ? OPERATION_TYPE_VIDEO_TRANSMUX : OPERATION_TYPE_VIDEO_TRANSCODE);
        if (trimOptimizing) {
            builder.addOperationType(OPERATION_TYPE_VIDEO_EDIT);
        }
    }

    // The inputs are local file paths.
    public static ArrayList toMediaItemInfos(IndexedList inputs) {
        ArrayList infos = new ArrayList();
        for (Object input : inputs) {
            infos.add(new MediaItemInfo.Builder().setSourceType(MediaItemInfo.SOURCE_TYPE_LOCAL_FILE).build());
        }
        return infos;
    }

    public static MediaItemInfo outputItemInfo(ExportSummary summary) {
        return new MediaItemInfo.Builder().setContainerMimeType("video/mp4").build();
    }
}
