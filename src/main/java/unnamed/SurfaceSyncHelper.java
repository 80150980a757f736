/*
 * Holds one SurfaceSyncGroup, null until assigned.
 */
package unnamed;

import android.window.SurfaceSyncGroup;

public final class SurfaceSyncHelper {
    public SurfaceSyncGroup syncGroup;
}
