package unnamed;

public final class CommandChecks {
    // Custom commands in the session library's own namespace are always allowed.
    public static boolean isPermitted(String action) {
        return action.startsWith("androidx.media3.session.");
    }
}
