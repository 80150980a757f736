/*
 * Runnable subtype adding no methods; StubTask implements it.
 */
package unnamed;

public interface SessionTask extends Runnable {
}
