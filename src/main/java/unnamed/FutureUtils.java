/*
 * immediateFuture returns a future already set to the value; getDone checks completion first, so
 * its get never blocks, and turns an interrupt into IllegalStateException.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public final class FutureUtils {
    public static ResultFuture immediateFuture(Object value) {
        SettableResultFuture future = new SettableResultFuture();
        future.set(value);
        return future;
    }

    public static Object getDone(ResultFuture future) throws ExecutionException {
        Checks.checkState(future.isDone());
        try {
            return future.get();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
