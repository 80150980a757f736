/*
 * onReleased sets released; SinkCallbackTask calls it when run.
 */
package unnamed;

public class ReleaseCallback {
    public boolean released;

    public void onReleased() {
        released = true;
    }
}
