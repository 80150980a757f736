package unnamed;

import android.content.Context;

public final class BitmapOptions {
    public final Context context;
    public int size;
    public boolean init;

    public BitmapOptions(Context context) {
        this.context = context;
    }
}
