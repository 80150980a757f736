/*
 * A completion holder where the first of set, setException or cancel wins: finish stores the value
 * under the monitor, wakes blocked get calls and hands queued listeners to their executors. Later
 * completions return false and change nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

// value is null while pending, then the result (NULL for null), an ExecutionException holding
// the failure, or a CancelledState.
public abstract class BaseFuture implements ResultFuture {
    /**
     * Private sentinel, so a null result differs from the null that means pending.
     */
    private static final Object NULL = new Object();
    public volatile Object value;
    private final ArrayList listeners = new ArrayList();

    public final boolean set(Object result) {
        return finish(result == null ? NULL : result);
    }

    public final boolean complete(Object result) {
        return set(result);
    }

    public final boolean setException(Throwable failure) {
        return finish(new ExecutionException(failure));
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return finish(new CancelledState());
    }

    private boolean finish(Object result) {
        ArrayList done;
        synchronized (this) {
            if (value != null) {
                return false;
            }
            value = result;
            notifyAll();
            // Listeners are copied and cleared under the lock, then run after it is released, so
            // listener code never runs while this monitor is held.
            done = new ArrayList(listeners);
            listeners.clear();
        }
        for (Object listener : done) {
            ((Runnable) listener).run();
        }
        return true;
    }

    @Override
    public final void addListener(Runnable listener, Executor executor) {
        // Each listener is wrapped to run on its own executor.
        Runnable task = () -> executor.execute(listener);
        synchronized (this) {
            // Checked under the lock so a completion cannot slip between the test and the add;
            // once done, the listener is dispatched at once.
            if (value == null) {
                listeners.add(task);
                return;
            }
        }
        task.run();
    }

    @Override
    public final boolean isDone() {
        return value != null;
    }

    @Override
    public final synchronized Object get() throws InterruptedException, ExecutionException {
        // The loop guards against spurious wakeups.
        while (value == null) {
            wait();
        }
        return result();
    }

    private Object result() throws ExecutionException {
        Object result = value;
        if (result instanceof CancelledState) {
            throw new CancellationException();
        }
        if (result instanceof ExecutionException) {
            throw (ExecutionException) result;
        }
        return result == NULL ? null : result;
    }
}
