/*
 * Task whose run() may throw any checked exception.
 */
package unnamed;

public interface ResultTask {
    void run() throws Exception;
}
