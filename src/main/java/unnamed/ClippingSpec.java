/*
 * Clipping spec built from a ClippingBuilder; it keeps no state.
 */
package unnamed;

public final class ClippingSpec {
    public ClippingSpec(ClippingBuilder builder) {
    }
}
