/*
 * Records the latest event only: each callback overwrites windowIndex and periodId, and sets just
 * its own error or loadData field, so the other field keeps an older value.
 */
package unnamed;

public class PlaybackEventListener {
    public int windowIndex;
    public PeriodId periodId;
    public Exception error;
    public LoadData loadData;

    public void onError(int windowIndex, PeriodId periodId, Exception error) {
        this.windowIndex = windowIndex;
        this.periodId = periodId;
        this.error = error;
    }

    public void onLoadData(int windowIndex, PeriodId periodId, LoadData loadData) {
        this.windowIndex = windowIndex;
        this.periodId = periodId;
        this.loadData = loadData;
    }
}
