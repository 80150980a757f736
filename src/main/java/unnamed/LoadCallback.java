/*
 * Keeps the latest loaded result or failure; each call overwrites only its own field.
 */
package unnamed;

public class LoadCallback {
    public Object result;
    public Throwable error;

    public void onLoaded(Object result) {
        this.result = result;
    }

    public void onFailed(Throwable error) {
        this.error = error;
    }
}
