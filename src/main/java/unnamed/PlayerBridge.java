/*
 * Routes channel calls to the controller by registering a task for each call on the controller
 * future, run on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

// The player channel: answers the UI's calls once the controller is connected.
public final class PlayerBridge {
    /**
     * Runs the task inline when already on the main looper, otherwise posts it to the main looper.
     */
    public static final Executor MAIN = task -> SupportUtils.postOrRun(new Handler(Looper.getMainLooper()), task);
    public final Object controllerFuture;

    public PlayerBridge(ControllerFuture controllerFuture) {
        this.controllerFuture = controllerFuture;
    }

    public void onMethodCall(ChannelCall call, ChannelResult result) {
        ((ControllerFuture) controllerFuture).addListener(new MediaTask(this, call, result, 11), MAIN);
    }
}
