package unnamed;

public final class SinkCallbackTask implements Runnable {
    public final Object target;

    public SinkCallbackTask(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        // Kind 2: the track release is done.
        ((ReleaseCallback) target).onReleased();
    }
}
