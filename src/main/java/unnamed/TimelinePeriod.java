/*
 * Immutable period uid; PlayerImpl uses the item's mediaId as it.
 */
package unnamed;

public final class TimelinePeriod {
    public final Object uid;

    public TimelinePeriod(Object uid) {
        this.uid = uid;
    }
}
