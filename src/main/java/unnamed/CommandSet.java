package unnamed;

// A set of session commands (ControllerCommand).
public final class CommandSet {
    public static final CommandSet EMPTY = new CommandSet(ArrayFixedList.EMPTY);
    public final IndexedList commands;

    public CommandSet(IndexedList commands) {
        this.commands = commands;
    }
}
