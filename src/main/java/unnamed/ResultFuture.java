/*
 * Future contract: attach a listener with its executor, poll isDone(), or get(), which declares
 * InterruptedException and ExecutionException.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public interface ResultFuture {
    void addListener(Runnable listener, Executor executor);

    boolean isDone();

    Object get() throws InterruptedException, ExecutionException;
}
