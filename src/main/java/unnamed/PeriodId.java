/*
 * Wraps a period uid; PeriodQueueTracker matches periods with uid.equals, not identity.
 */
package unnamed;

public final class PeriodId {
    public final Object uid;

    public PeriodId(Object uid) {
        this.uid = uid;
    }
}
