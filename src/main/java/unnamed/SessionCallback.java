package unnamed;

public final class SessionCallback {
    public final int kind;
    public Object lastCommand;

    public SessionCallback(int kind) {
        this.kind = kind;
    }

    public void onCustomCommand(ControllerCommand command) {
        lastCommand = command;
    }
}
