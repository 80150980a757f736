/*
 * Forwards one load outcome to the callback, then shuts the executor down; tasks already submitted
 * still run, but new submissions are rejected.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class LoaderCallbackAdapter {
    public final LoadCallback callback;
    public final ExecutorService executor;

    public LoaderCallbackAdapter(LoadCallback callback, ExecutorService executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public void onLoaded(Object result) {
        callback.onLoaded(result);
        executor.shutdown();
    }

    public void onFailed(Throwable error) {
        callback.onFailed(error);
        executor.shutdown();
    }
}
