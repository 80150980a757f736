/*
 * Fetches the requested fonts through FontsContract on the executor and hands the result, or any
 * throwable, to the callback adapter.
 */
package unnamed;

import android.content.Context;
import android.provider.FontRequest;
import android.provider.FontsContract;
import java.util.concurrent.Executor;

public final class FontMetadataLoader implements MetadataLoader {
    public final Context context;
    public final FontRequest request;
    public final Object lock = new Object();
    public Executor executor;

    public FontMetadataLoader(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }

    @Override
    public void load(LoaderCallbackAdapter callback) {
        synchronized (lock) {
            // executor must be set before load; the lock guards only the submit, not the fetch.
            executor.execute(() -> {
                try {
                    callback.onLoaded(FontsContract.fetchFonts(context, null, request));
                } catch (Throwable th) {
                    callback.onFailed(th);
                }
            });
        }
    }
}
