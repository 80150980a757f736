/*
 * Holds a session and a slot for a pending task.
 */
package unnamed;

public final class MediaButtonHandler {
    public final Object session;
    public Object pendingTask;

    public MediaButtonHandler(SessionImpl session) {
        this.session = session;
    }
}
