/*
 * isBlank is true when trim() leaves nothing; null text throws NullPointerException.
 */
package unnamed;

public final class StringChecks {
    public static boolean isBlank(String text) {
        return text.trim().isEmpty();
    }
}
