package unnamed;

// The player commands that the session makes available to its controllers, one bit a command.
public final class PlayerCommands {
    public static final PlayerCommands DEFAULT = new PlayerCommands(-1L);
    public final long mask;

    public PlayerCommands(long mask) {
        this.mask = mask;
    }

    public boolean contains(int command) {
        return (mask >> command & 1) != 0;
    }
}
