/*
 * Keeps a PlaybackAnalytics reference, fixed at construction.
 */
package unnamed;

public final class QueueUpdater {
    public final PlaybackAnalytics analytics;

    public QueueUpdater(PlaybackAnalytics analytics) {
        this.analytics = analytics;
    }
}
