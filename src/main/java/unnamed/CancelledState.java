package unnamed;

// The value of a cancelled future.
public final class CancelledState {
}
