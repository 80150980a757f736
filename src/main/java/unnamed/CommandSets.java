package unnamed;

public final class CommandSets {
    // A player's session offers no session commands of its own.
    public static final CommandSet DEFAULT = CommandSet.EMPTY;
}
