/*
 * Forwards to the platform editing-ended event builder: setting the final progress percent, adding
 * each input media item info, and setting the output item's info.
 */
package unnamed;

import android.media.metrics.EditingEndedEvent;
import android.media.metrics.MediaItemInfo;

public final class EditingEventCompat {
    public static void setFinalProgress(EditingEndedEvent.Builder builder, int percent) {
        builder.setFinalProgressPercent(percent);
    }

    public static void addInputItem(EditingEndedEvent.Builder builder, MediaItemInfo info) {
        builder.addInputMediaItemInfo(info);
    }

    public static void setOutputItem(EditingEndedEvent.Builder builder, MediaItemInfo info) {
        builder.setOutputMediaItemInfo(info);
    }
}
