/*
 * Keeps only the latest bitmap and format passed to onImage.
 */
package unnamed;

import android.graphics.Bitmap;

public class ImageListener {
    public Bitmap bitmap;
    public TrackFormat format;

    public void onImage(Bitmap bitmap, TrackFormat format) {
        this.bitmap = bitmap;
        this.format = format;
    }
}
