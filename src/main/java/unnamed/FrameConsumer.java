/*
 * Collects submitted frame bindings in arrival order.
 */
package unnamed;

import java.util.ArrayList;

public class FrameConsumer {
    public final ArrayList<FrameBinding> frames = new ArrayList<>();

    public void submit(FrameBinding frame) {
        frames.add(frame);
    }
}
