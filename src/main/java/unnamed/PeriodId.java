package unnamed;

public final class PeriodId {
    // The uid of the timeline period this id is in.
    public final Object uid;

    public PeriodId(Object uid) {
        this.uid = uid;
    }
}
