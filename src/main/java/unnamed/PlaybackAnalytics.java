/*
 * Pairs a player with a PeriodQueueTracker created fresh for each instance.
 */
package unnamed;

public final class PlaybackAnalytics {
    public final PlayerApi player;
    public final PeriodQueueTracker periodQueueTracker = new PeriodQueueTracker();

    public PlaybackAnalytics(PlayerApi player) {
        this.player = player;
    }
}
