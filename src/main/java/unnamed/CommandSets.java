package unnamed;

public final class CommandSets {
    public static final CommandSet DEFAULT = CommandSet.EMPTY;
}
