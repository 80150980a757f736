package unnamed;

import android.util.Log;

public class LoadCallback {
    public Object result;
    public Throwable error;

    public void onLoaded(Object result) {
        this.result = result;
    }

    public void onFailed(Throwable error) {
        this.error = error;
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
