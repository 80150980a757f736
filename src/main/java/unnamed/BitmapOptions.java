/*
 * Carries a bitmap size and an init flag.
 */
package unnamed;

import android.content.Context;

public final class BitmapOptions {
    public int size;
    public boolean init;

    public BitmapOptions(Context context) {
    }
}
