/*
 * Copy-on-write list, so a listener may be added or cleared during sendEvent without disturbing
 * the running iteration.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class ExportListeners extends CopyOnWriteArrayList<Consumer<Object>> {
    public void sendEvent(int flag, Object event) {
        for (Consumer<Object> listener : this) {
            listener.accept(event);
        }
    }
}
