package unnamed;

// Takes commands from controllers that are not the media notification's.
public final class LegacySessionStub {
    public final SessionImpl session;

    public LegacySessionStub(SessionImpl session) {
        this.session = session;
    }

    public void dispatchSessionTask(int command, SessionTask task, RemoteUser remoteUser, boolean mediaButton) {
        if (session.playerCommands.contains(command)) {
            new MediaTask(session, remoteUser, task, 8).run();
        }
    }
}
