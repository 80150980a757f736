/*
 * Mutable DRM settings: a license URI and a scheme UUID.
 */
package unnamed;

import android.net.Uri;

import java.util.UUID;

public final class DrmBuilder {
    public Uri licenseUri;
    public UUID scheme;
}
