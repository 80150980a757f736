/*
 * Logs a custom command's outcome under the PlaybackPlugin tag: a nonzero result code as a
 * warning, a failure with its throwable as an error; code 0 logs nothing.
 */
package unnamed;

import android.util.Log;

public final class CommandResultTask {
    public final String command;

    public CommandResultTask(String command, int kind) {
        this.command = command;
    }

    public void onSuccess(Object result) {
        int code = ((CommandResult) result).resultCode;
        if (code != 0) {
            Log.w("PlaybackPlugin", "Custom command " + command + " failed with result " + code);
        }
    }

    public void onFailure(Throwable error) {
        Log.e("PlaybackPlugin", "Custom command " + command + " failed", error);
    }
}
