/*
 * Maps one value to another; apply may throw any exception.
 */
package unnamed;

public interface ResultTransform {
    Object apply(Object value) throws Exception;
}
