/*
 * Marker that BaseFuture stores as its value once cancelled.
 */
package unnamed;

public final class CancelledState {
}
