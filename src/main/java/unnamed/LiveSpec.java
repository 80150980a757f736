/*
 * Live spec built from a LiveBuilder; it keeps no state.
 */
package unnamed;

public final class LiveSpec {
    public LiveSpec(LiveBuilder builder) {
    }
}
