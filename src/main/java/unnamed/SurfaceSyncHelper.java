package unnamed;

import android.window.SurfaceSyncGroup;

public final class SurfaceSyncHelper {
    // The group the last surface update is synced in.
    public SurfaceSyncGroup syncGroup;
}
