/*
 * Holds one mutable target object, initially null.
 */
package unnamed;

public final class FrameProducer {
    public Object target;
}
