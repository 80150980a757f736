/*
 * Holds the context used for an emoji load.
 */
package unnamed;

import android.content.Context;

public final class EmojiLoadTask {
    public final Context context;

    public EmojiLoadTask(Context context) {
        this.context = context;
    }
}
