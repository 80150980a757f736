/*
 * SurfaceView holding whichever player setPlayer last gave it; null until then.
 */
package unnamed;

import android.content.Context;
import android.view.SurfaceView;

public final class PlayerSurfaceView extends SurfaceView {
    public Object player;

    public PlayerSurfaceView(Context context) {
        super(context);
    }

    public void setPlayer(PlayerApi player) {
        this.player = player;
    }
}
