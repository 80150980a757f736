/*
 * Result of a custom command; CommandResultTask logs any nonzero code.
 */
package unnamed;

public final class CommandResult {
    public final int resultCode;

    public CommandResult(int resultCode) {
        this.resultCode = resultCode;
    }
}
