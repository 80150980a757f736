/*
 * Controls a session in the same process: the constructor registers with the session's controllers
 * unless it is released, release unregisters, reads and clearMediaItems go straight to the
 * session's player, and custom commands are posted to the session's application handler.
 */
package unnamed;

public final class ControllerImpl {
    public final SessionImpl session;
    public boolean connected;

    public ControllerImpl(SessionImpl session) {
        this.session = session;
        // Also stays disconnected when the add reports no change.
        connected = !session.isReleased() && session.controllers.add(this);
    }

    public boolean isConnected() {
        return connected;
    }

    public void release() {
        connected = false;
        session.controllers.remove(this);
    }

    public CommandSet getAvailableCommands() {
        return session.commands;
    }

    // The session's callback takes the command, then the future completes with success.
    public ResultFuture sendCustomCommand(ControllerCommand command) {
        SettableResultFuture future = new SettableResultFuture();
        SupportUtils.postOrRun(session.applicationHandler, new MediaTask(future, (ResultTask) () -> session.callback.onCustomCommand(command), new CommandResult(0), 18));
        return future;
    }

    public void clearMediaItems() {
        session.player.clearMediaItems();
    }

    public long getDuration() {
        return session.player.getDuration();
    }
}
