/*
 * Empty builder handed to the LiveSpec constructor.
 */
package unnamed;

public final class LiveBuilder {
}
