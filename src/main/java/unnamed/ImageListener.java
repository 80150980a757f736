package unnamed;

import android.graphics.Bitmap;

// Keeps the last image it got and its format.
public class ImageListener {
    public Bitmap bitmap;
    public TrackFormat format;

    public void onImage(Bitmap bitmap, TrackFormat format) {
        this.bitmap = bitmap;
        this.format = format;
    }
}
