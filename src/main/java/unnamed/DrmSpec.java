/*
 * DRM spec built from a DrmBuilder; it keeps no fields.
 */
package unnamed;

public final class DrmSpec {
    public DrmSpec(DrmBuilder builder) {
    }
}
