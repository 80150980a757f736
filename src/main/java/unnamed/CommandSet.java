/*
 * Wraps the list of available commands; EMPTY wraps an empty list.
 */
package unnamed;

public final class CommandSet {
    public static final CommandSet EMPTY = new CommandSet(ArrayFixedList.EMPTY);
    public final IndexedList commands;

    public CommandSet(IndexedList commands) {
        this.commands = commands;
    }
}
