/*
 * Remembers only the most recent custom command passed to onCustomCommand.
 */
package unnamed;

public final class SessionCallback {
    public Object lastCommand;

    public SessionCallback(int kind) {
    }

    public void onCustomCommand(ControllerCommand command) {
        lastCommand = command;
    }
}
