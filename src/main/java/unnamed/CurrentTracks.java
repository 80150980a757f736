/*
 * Holds the current track groups as a fixed list.
 */
package unnamed;

public final class CurrentTracks {
    public final FixedList groups;

    public CurrentTracks(FixedList groups) {
        this.groups = groups;
    }
}
