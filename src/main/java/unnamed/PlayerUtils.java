package unnamed;

public final class PlayerUtils {
    // Cancels a connection still pending, else releases the connected controller; then unbinds.
    public static void release(ControllerFuture future) {
        if (!future.cancel(false)) {
            try {
                ((PlayerController) future.get()).release();
            } catch (Exception e) {
                // A connection that failed has no controller to release.
            }
        }
        future.context.unbindService(future);
    }
}
