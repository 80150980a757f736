package unnamed;

public final class SyncCompleteTask implements Runnable {
    @Override
    public void run() {
        // Nothing is left to do once the root has joined the group.
    }
}
