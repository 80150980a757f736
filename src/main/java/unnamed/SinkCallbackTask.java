/*
 * Runnable that calls onReleased on its target, which has to be a ReleaseCallback or the cast
 * throws.
 */
package unnamed;

public final class SinkCallbackTask implements Runnable {
    public final Object target;

    public SinkCallbackTask(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        ((ReleaseCallback) target).onReleased();
    }
}
