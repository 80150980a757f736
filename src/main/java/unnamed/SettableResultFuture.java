/*
 * BaseFuture subclass that declares no members of its own.
 */
package unnamed;

public class SettableResultFuture extends BaseFuture {
}
