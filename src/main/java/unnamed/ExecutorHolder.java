/*
 * One single-thread executor, so submitted exports run one at a time, in order.
 */
package unnamed;

import java.util.concurrent.Executors;

public final class ExecutorHolder {
    public Object executorService = Executors.newSingleThreadExecutor();
}
