/*
 * Immutable pair of a window index and a PeriodId, set once.
 */
package unnamed;

public final class PeriodEventContext {
    public final int windowIndex;
    public final PeriodId periodId;

    public PeriodEventContext(int windowIndex, PeriodId periodId) {
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }
}
