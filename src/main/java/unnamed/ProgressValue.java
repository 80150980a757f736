/*
 * Mutable percent, set at construction and changeable later.
 */
package unnamed;

public final class ProgressValue {
    public int percent;

    public ProgressValue(int percent) {
        this.percent = percent;
    }
}
