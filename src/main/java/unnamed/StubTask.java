/*
 * Runs one legacy command against the stub's session; values other than 1 do nothing.
 */
package unnamed;

public final class StubTask implements SessionTask {
    public final LegacySessionStub stub;
    public final int command;

    public StubTask(LegacySessionStub stub, int command) {
        this.stub = stub;
        this.command = command;
    }

    @Override
    public void run() {
        // Command 1 is play/pause.
        if (command == 1) {
            stub.session.playPause();
        }
    }
}
