/*
 * Pairs a frame spec with the target it is bound to.
 */
package unnamed;

public final class FrameBinding {
    public final FrameSpec spec;
    public final Object target;

    public FrameBinding(FrameSpec spec, Object target) {
        this.spec = spec;
        this.target = target;
    }
}
