package unnamed;

public final class PeriodQueueTracker {
    public Object periodQueue = ArrayFixedList.EMPTY;
    public Object playingPeriod;
    public Object readingPeriod;
    public Object currentPlayerPeriod;
    // The timeline period of the playing period.
    public Object period;

    // The queue's id of the given period, else the playing one if it matches; null when that
    // period is not in the player's timeline.
    public static PeriodId findCurrentPlayerPeriod(PlayerApi player, FixedList queue, PeriodId playing, TimelinePeriod period) {
        if (period == null || find(player.getCurrentTimeline(), period.uid) == null) {
            return null;
        }
        for (Object id : queue) {
            if (((PeriodId) id).uid.equals(period.uid)) {
                return (PeriodId) id;
            }
        }
        return playing != null && playing.uid.equals(period.uid) ? playing : null;
    }

    // Keeps the queued periods that are still in the timeline.
    public void updateQueue(FixedList timeline) {
        FixedListBuilder kept = new FixedListBuilder();
        for (Object id : (FixedList) periodQueue) {
            if (find(timeline, ((PeriodId) id).uid) != null) {
                kept.add(id);
            }
        }
        periodQueue = kept.build();
        period = playingPeriod == null ? null : find(timeline, ((PeriodId) playingPeriod).uid);
    }

    static TimelinePeriod find(FixedList timeline, Object uid) {
        for (Object p : timeline) {
            if (((TimelinePeriod) p).uid.equals(uid)) {
                return (TimelinePeriod) p;
            }
        }
        return null;
    }
}
