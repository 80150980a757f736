/*
 * Creates a new SurfaceSyncGroup named surface-update on each call.
 */
package unnamed;

import android.window.SurfaceSyncGroup;

public final class SurfaceApi {
    public static SurfaceSyncGroup newSyncGroup() {
        return new SurfaceSyncGroup("surface-update");
    }
}
