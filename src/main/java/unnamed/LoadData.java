/*
 * Type with no fields or behavior.
 */
package unnamed;

public final class LoadData {
}
