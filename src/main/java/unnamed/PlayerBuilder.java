/*
 * build() returns a new PlayerImpl per call; the calling thread's looper becomes that player's
 * application looper.
 */
package unnamed;

import android.content.Context;

public final class PlayerBuilder {
    public final Context context;

    public PlayerBuilder(Context context) {
        this.context = context;
    }

    public PlayerImpl build() {
        return new PlayerImpl(context);
    }
}
