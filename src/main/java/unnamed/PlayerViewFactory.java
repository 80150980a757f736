/*
 * Creates the surface view and registers a MediaTask of kind 12 on the bridge's controller future,
 * run through the main executor; dispose() sets a flag.
 */
package unnamed;

import android.content.Context;

public final class PlayerViewFactory {
    public final PlayerSurfaceView view;
    public boolean disposed;

    public PlayerViewFactory(Context context, PlayerBridge bridge) {
        view = new PlayerSurfaceView(context);
        ((ControllerFuture) bridge.controllerFuture).addListener(new MediaTask(this, view, bridge, 12), PlayerBridge.MAIN);
    }

    public void dispose() {
        disposed = true;
    }
}
