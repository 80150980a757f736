package unnamed;

public final class CommandSets {
    // A session offers the set-rating command (40010) by default.
    public static final CommandSet DEFAULT = new CommandSet(new ArrayFixedList(new ControllerCommand(40010)));
}
