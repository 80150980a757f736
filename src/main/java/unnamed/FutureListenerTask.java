/*
 * Reports a completed future to a CommandResultTask: the value goes to onSuccess, an
 * ExecutionException's cause or a CancellationException itself to onFailure; getDone throws
 * IllegalStateException if the future is not yet done.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class FutureListenerTask implements Runnable {
    public final ResultFuture future;
    public final CommandResultTask callback;

    public FutureListenerTask(int kind, ResultFuture future, CommandResultTask callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            callback.onSuccess(FutureUtils.getDone(future));
        } catch (ExecutionException e) {
            callback.onFailure(e.getCause());
        } catch (CancellationException e) {
            callback.onFailure(e);
        }
    }
}
